/*
 * Runs the home screen of the app. On creation it binds its views, sets up the toolbar and
 * navigation drawer, and gives the drop-down view either the production or the pre-production API
 * URL, depending on a stored flag. On every start it loads the contracts into a view pager and a
 * drawer spinner, may warn about insurance expiry, may open a weekly banner and may ask for
 * notification permission. The current contract is shared state: page swipes and spinner picks
 * both replace it and keep each other in step. Header buttons and drawer items pass it to other
 * screens as the CURRENT_CONTRACT extra, and a header toggle switches between a compact and an
 * extended layout.
 */
package apps.bkh.erilia.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.models.ClaimParamObject;
import apps.bkh.erilia.models.ClaimType;
import apps.bkh.erilia.models.ClaimTypeObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.InsuranceObject;
import apps.bkh.erilia.models.UserObject;
import apps.bkh.erilia.views.DropDownHomeView;
import apps.bkh.erilia.views.adapter.ContractAdapter;
import apps.bkh.erilia.views.adapter.SpinnerContractAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.rd.PageIndicatorView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Weeks;

/**
 * The activity is itself the listener for drawer items, pager page changes and spinner selections;
 * configureNavigationDrawer and initContracts register it.
 */
public class EriliaActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

    // Log variable
    private static String TAG = "EriliaActivity";

    /***** VARIABLE *	***/

    // Tool Bar
    @BindView(R.id.homeToolbar) Toolbar toolbar;

    /**** Header ****/

    @BindView(R.id.ivShortHeader) ImageView ivHeader;
    /**
     * Overlay image resized to ivHeader's height after each header switch; it shows the user's
     * personal image, stored as a URI string under ERILIA_PERSO_IMG.
     */
    @BindView(R.id.ivShortHeaderBis) ImageView ivHeaderBis;
    @BindView(R.id.ivDown) ImageView ivDown;

    /**
     * Both option rows are hidden while the header is extended and shown again when it collapses.
     */
    @BindView(R.id.llOptions) LinearLayout llOptions;
    @BindView(R.id.llOptions2) LinearLayout llOptions2;
    /**
     * Requests entry and its claim count badge are shown only when the current contract has at
     * least one claim.
     */
    @BindView(R.id.llRequests) LinearLayout llRequests;
    @BindView(R.id.tvClaimNumber) TextView tvClaimNumber;

    /**
     * Help entry, hidden in the extended header mode.
     */
    @BindView(R.id.llHelp) LinearLayout llHelp;

    // Drawer
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;

    /**
     * The drawer's header view holds the contract spinner and the claim warning row, which
     * setToolBar looks up.
     */
    @BindView(R.id.navigation) NavigationView navigationView;
    /**
     * One page per contract, in the order of eriliaManager.getContractAppObjects(), so page
     * positions equal list indexes.
     */
    @BindView(R.id.vpContracts) ViewPager vpContracts;
    /**
     * Made visible by showUI only when there is more than one contract.
     */
    @BindView(R.id.cvPageIndicator) PageIndicatorView cvPageIndicator;
    /**
     * Shown only in the extended header mode; it is filled from the current contract by
     * initDropDown.
     */
    @BindView(R.id.cvDropDownView) DropDownHomeView cvDropDownView;
    /**
     * Lives in the navigation header, so ButterKnife does not bind it; setToolBar finds it.
     * Visible when the current contract has a negative balance or expired insurance.
     */
    LinearLayout llContractsHasClaim;

    /**
     * Also found in the navigation header; its adapter uses the same contract list as the pager,
     * so a spinner position and a pager position name the same contract.
     */
    Spinner spinDrawer;

    // Contract selected
    private ContractAppObject currentContract = null;

    // Bottom View
    BottomSheetDialog bottomSheetDialog;

    // Drawer
    private View headerLayout;

    // Header extended state
    private boolean isExtend = false;

    private int headHeight;

    /**** Function *******/

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registers the home layout before ButterKnife binds, since binding needs the inflated
        // views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_erilia_home);

        // Must run before setToolBar and configureNavigationDrawer, which use the bound toolbar
        // and navigationView fields.
        ButterKnife.bind(EriliaActivity.this);

        // Also assigns spinDrawer and llContractsHasClaim, so it has to come before the listener
        // set below.
        setToolBar();

        configureNavigationDrawer();

        // The stored pre-production flag chooses which API base URL the drop-down view uses; it
        // defaults to the production URL.
        boolean isPreProd = eriliaManager.getIsPreProd();

        String url = EriliaConfiguration.API_URL_PROD;
        if (isPreProd) {
            url = EriliaConfiguration.API_URL_PREPROD;
        }

        cvDropDownView.setApiUrl(url);

        // A tap is ignored until a contract is selected. A negative balance takes priority and
        // opens the rent screen. For example, a solde of -50 opens MyRentActivity even when the
        // insurance has also expired. Otherwise, an insurance end date in the past opens
        // AccountActivity.
        llContractsHasClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentContract == null) {
                    return;
                }
                if (currentContract.getContractObject().getSolde() < 0) {
                    EriliaActivity.this.onMyRentClick();
                }
                else if (currentContract.getLeaseContractObject().getInsuranceObject() != null && currentContract.getLeaseContractObject().getInsuranceObject().getEndDate().before(new Date())) {
                    Intent intent = new Intent(EriliaActivity.this, AccountActivity.class);
                    EriliaActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, so coming back from another screen rebuilds the adapters and makes
        // the first contract current again.
        initContracts();

        SharedPreferences preferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // The stored value is a millisecond timestamp; 0 means none was ever saved.
        long lastBannerDate = preferences.getLong("LAST_BANNER", 0);

        // With a saved date, the banner opens only once a full week has passed. For example, 10
        // days ago gives weeksBetween 1 and the banner is shown, while 6 days ago gives 0 and it
        // is not.
        if(lastBannerDate > 0)
        {
            DateTime banner = new DateTime(lastBannerDate);
            int weeks = Weeks.weeksBetween(banner, new DateTime()).getWeeks();

            if (weeks >= 1) {
                Intent myIntent = new Intent(this, BannerActivity.class);
                startActivity(myIntent);
            }
        }
        else
        {
            // With no saved date, the banner is always opened.
            Intent myIntent = new Intent(this, BannerActivity.class);
            startActivity(myIntent);
        }

        requestNotificationPermissionIfNeeded();
    }

    /**
     * Asks only on API 33 and above, only when the permission is not yet granted, and only when
     * the system would not show a rationale. The empty subscribe starts the request and ignores
     * its result.
     */
    private void requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            new RxPermissions(this)
                    .request(Manifest.permission.POST_NOTIFICATIONS)
                    .subscribe();
        }
    }

    private void setToolBar() {

        // Clears the title so the toolbar shows no activity label; the menu icon becomes the home
        // indicator, which onOptionsItemSelected maps to opening the drawer.
        setTitle(""); // Clear title
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Header view 0 is the drawer's header, which holds both views looked up below.
        headerLayout = navigationView.getHeaderView(0);
        spinDrawer = headerLayout.findViewById(R.id.spinDrawer);
        llContractsHasClaim = headerLayout.findViewById(R.id.llContractsHasClaim);
    }

    /**
     * With true, the compact mode shows help, options and the claim badge, and hides the
     * drop-down. initClaimNumber then re-hides the badge and the requests entry if the contract
     * has no claims. With false, all of these are hidden and the drop-down is shown.
     */
    public void showUI(boolean show) {
        if (show) {
            llHelp.setVisibility(View.VISIBLE);
            tvClaimNumber.setVisibility(View.VISIBLE);
            llOptions.setVisibility(View.VISIBLE);
            llOptions2.setVisibility(View.VISIBLE);

            // A page indicator only makes sense for two or more contracts; with one, it keeps
            // whatever visibility it had.
            if (eriliaManager.getContractAppObjects().size() > 1) {
                cvPageIndicator.setVisibility(View.VISIBLE);
            }

            cvDropDownView.setVisibility(View.GONE);
            initClaimNumber();
        }
        else {
            llHelp.setVisibility(View.GONE);
            llOptions.setVisibility(View.GONE);
            llOptions2.setVisibility(View.GONE);

            cvDropDownView.setVisibility(View.VISIBLE);
            cvPageIndicator.setVisibility(View.INVISIBLE);

            tvClaimNumber.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.ivDown)
    public void onDown() {

        // The personal header image URI is read from the app-wide shared preferences on each
        // toggle and reapplied in both modes.
        SharedPreferences settings = getApplication().getSharedPreferences("ERILIA_SHARED", Context.MODE_PRIVATE);
        String perso = settings.getString("ERILIA_PERSO_IMG", null);

        isExtend = !isExtend;

        // Both branches follow the same steps: swap the header drawable, resize the overlay after
        // the next layout, reapply the personal image, flip the arrow icon and switch the UI mode.
        if (isExtend) {

            ivHeader.setImageResource(R.drawable.home_header_extend);

            // ivHeader's height is only known after the new drawable has been laid out, so the
            // overlay is sized in a one-shot global layout listener. It removes itself at once so
            // it runs only for this layout pass.
            ViewTreeObserver viewTreeObserver = ivHeader.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ivHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ivHeaderBis.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ivHeader.getHeight()));
                }
            });


            if(perso != null)
            {
                Uri uri = Uri.parse(perso);
                ivHeaderBis.setImageURI(uri);
            }

            System.out.println(headHeight);
            // FIT_XY with adjustViewBounds stretches the drawable to the view's width while the
            // view's height follows the image.
            ivHeader.setAdjustViewBounds(true);
            ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            ivHeader.setCropToPadding(false);
            ivDown.setImageResource(R.drawable.ic_up);

            // Extended mode hides the option rows and reveals the drop-down view.
            showUI(false);
        }
        else {

            ivHeader.setImageResource(R.drawable.home_header);

            ViewTreeObserver viewTreeObserver = ivHeader.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Same one-shot resize as in the extended branch, now matching the compact
                    // header's height.
                    ivHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ivHeaderBis.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ivHeader.getHeight()));
                }
            });

            if(perso != null)
            {
                Uri uri = Uri.parse(perso);
                ivHeaderBis.setImageURI(uri);
            }
            ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            ivHeader.setAdjustViewBounds(true);
            ivHeader.setCropToPadding(false);
            ivDown.setImageResource(R.drawable.ic_down);

            // Compact mode restores the option rows and refreshes the claim badge.
            showUI(true);
        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates the result; for example, 10 dp
     * at 480 dpi gives 10 × 3 = 30 px, and 1.5 dp at 240 dpi gives 2.25, which becomes 2.
     */
    public int convertDpToPixel(float dp){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int)px;
    }

    /**** Header Action *******/

    @OnClick(R.id.llMyDocuments)
    public void onDocumentsClick() {
        // Does nothing until a contract has been selected; the drawer's documents item uses this
        // same path.
        if(currentContract != null) {
            Intent intent = new Intent(EriliaActivity.this, MyDocumentsWebViewActivity.class);
            intent.putExtra("CURRENT_CONTRACT", currentContract);
            startActivity(intent);
        }
    }

    @OnClick(R.id.llHelp)
    public void onHelpClick() {
        // Unlike the other header actions, this has no null check, so the FAQ screen may receive a
        // null CURRENT_CONTRACT.
        Intent intent = new Intent(EriliaActivity.this, FAQWebViewActivity.class);
        intent.putExtra("CURRENT_CONTRACT", currentContract);
        startActivity(intent);
    }

    @OnClick(R.id.tvHelp)
    public void onHelp() {
        // The help label and the help row share one handler.
        onHelpClick();
    }

    @OnClick(R.id.llAddClaim)
    public void onAddClaim() { // Bottom Action Sheet Dialog

        // One Intent is shared by every button in the sheet; each button adds its own extra just
        // before starting the FAQ screen, then dismisses the sheet.
        Intent intent = new Intent(EriliaActivity.this, FAQWebViewActivity.class);
        intent.putExtra("CURRENT_CONTRACT", currentContract);

        try {
            View view = getLayoutInflater().inflate(R.layout.dialog_bottom_actions, null);
            view.findViewById(R.id.actions_button1).setOnClickListener(v -> {
                // Each category button passes a different CATEGORY_ID path segment to the FAQ web
                // view.
                intent.putExtra("CATEGORY_ID", "/895");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button2).setOnClickListener(v -> {
                intent.putExtra("CATEGORY_ID", "/890");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button3).setOnClickListener(v -> {
                intent.putExtra("CATEGORY_ID", "/892");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button4).setOnClickListener(v -> {
                intent.putExtra("CATEGORY_ID", "/902");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button5).setOnClickListener(v -> {
                intent.putExtra("CATEGORY_ID", "/893");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button6).setOnClickListener(v -> {
                intent.putExtra("CATEGORY_ID", "/894");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button7).setOnClickListener(v -> {
                intent.putExtra("CATEGORY_ID", "/903");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button8).setOnClickListener(v -> {
                intent.putExtra("CATEGORY_ID", "/904");
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.actions_button9).setOnClickListener(v -> {
                // The last action opens the FAQ screen in contact mode via isContact, with no
                // category.
                intent.putExtra("isContact", true);
                startActivity(intent);
                bottomSheetDialog.dismiss();
            });

            // Cancel only closes the sheet without starting anything.
            view.findViewById(R.id.actions_cancel_button).setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
            });

            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();

            // The Material sheet container's own background is cleared so the inflated layout's
            // background shows, and the sheet is forced fully expanded instead of starting at its
            // peek height.
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            bottomSheet.setBackground(null);

            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        catch (Exception e) {
            // Any exception while building or showing the sheet is caught and printed, so the
            // screen keeps running without the sheet.
            e.printStackTrace();
        }
    }

    private void initContracts() {

        // With an empty contract list nothing is set up: no adapters, no alert and no spinner, and
        // currentContract keeps its previous value.
        if(eriliaManager.getContractAppObjects().size() > 0) {

            ContractAdapter adapterViewPager = new ContractAdapter(eriliaManager.getApplicationContext(), eriliaManager.getContractAppObjects());
            vpContracts.setAdapter(adapterViewPager);

            cvPageIndicator.setViewPager(vpContracts);

            vpContracts.addOnPageChangeListener(this);

            // The first contract is always current after a (re)start, matching pager page 0.
            currentContract = eriliaManager.getContractAppObjects().get(0);

            InsuranceObject insuranceObject = currentContract.getLeaseContractObject().getInsuranceObject();
            if(insuranceObject != null) {
                Date dateEndInsurance = insuranceObject.getEndDate();
                Date today = Calendar.getInstance().getTime();

                // Positive once the end date has passed and negative before it.
                // TimeUnit.DAYS.convert truncates toward zero, so 36 hours before the end gives
                // -1, and anything within 24 hours either side gives 0.
                long diff = today.getTime() - dateEndInsurance.getTime();

                long daysBeforeOrAfter = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                String textInsu = "";
                boolean showAlert = false;
                // Red is the default, used on the day itself and after expiry; the upcoming cases
                // switch to orange.
                int theme = R.style.MyDialogThemeRouge;

                // The buckets are checked in order. For example, 10 days before gives -10 (the
                // one-month text), 5 days before gives -5 (the one-week text), and 31 or more days
                // before matches nothing, so no alert is shown.
                if(daysBeforeOrAfter >= -30 && daysBeforeOrAfter < -7) { // Si un mois avant
                    textInsu = "Attention, votre attestation d’assurance arrive à échéance dans un mois. Pensez à la renouveler en cliquant ici !";
                    showAlert = true;
                    theme = R.style.MyDialogThemeOrange;
                }
                else if(daysBeforeOrAfter >= -7 && daysBeforeOrAfter < -1) { // Si une semaine avant
                    textInsu = "Attention, votre attestation d’assurance arrive à échéance dans une semaine. Pensez à la renouveler en cliquant ici !";
                    showAlert = true;
                    theme = R.style.MyDialogThemeOrange;
                }
                else if(daysBeforeOrAfter == -1) { // Un jour avant
                    textInsu = "Attention, votre attestation d’assurance arrive à échéance demain. Pensez à la renouveler en cliquant ici !";
                    showAlert = true;
                    theme = R.style.MyDialogThemeOrange;
                }
                else if(daysBeforeOrAfter == 0) { // Le jour même
                    textInsu = "Attention, votre attestation d’assurance arrive à échéance aujourd’hui. Pensez à la renouveler en cliquant ici !";
                    showAlert = true;
                }
                else if(daysBeforeOrAfter > 0) { // Après l'échéance
                    textInsu = "Attention, votre attestation d’assurance est expirée. Veuillez la mettre à jour en cliquant ici !";
                    showAlert = true;
                }

                // The dialog is always built, but it is shown only when one of the buckets set
                // showAlert.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, theme);
                builder.setMessage(textInsu);
                builder.setNegativeButton("Quitter", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setPositiveButton("Mettre à jour", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Update starts the insurance change flow through openAssurance.
                        openAssurance();
                    }
                });

                AlertDialog insuranceAlert = builder.create();
                if(showAlert) {
                    insuranceAlert.show();
                }
            }

            /**** Drawer Configuration ******/

            ArrayList<ContractAppObject> contractAppObjects = eriliaManager.getContractAppObjects();



            // Built over the same list as the pager, so spinner positions match pager pages.
            SpinnerContractAdapter spinnerContractAdapter = new SpinnerContractAdapter(this, R.layout.activity_erilia_home_spinner, contractAppObjects);

            // Tints the spinner's background, including its arrow, white so it shows on the drawer
            // header.
            spinDrawer.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            spinDrawer.setAdapter(spinnerContractAdapter);
            // The spinner normally reports its initial selection once it is laid out, which runs
            // onItemSelected for position 0.
            spinDrawer.setOnItemSelectedListener(this);

            System.out.println(currentContract.getContractObject().getSolde());
            // Both refreshes read currentContract, which was just set to the first contract.
            initContractsHasClaim();

            initClaimNumber();
        }
    }

    public void openAssurance() {
        // The claim is always built from the first contract in the list, not from currentContract.
        // NEW_TASK is set on the intent before it is started.
        Intent intent = new Intent(EriliaActivity.this, AddClaimActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ClaimParamObject claimParamObject = new ClaimParamObject();
        // CHANGE_INSURANCE with an empty parameter object tells AddClaimActivity which claim flow
        // to open.
        ClaimTypeObject claimTypeObject = new ClaimTypeObject(ClaimType.CHANGE_INSURANCE, claimParamObject, eriliaManager.getContractAppObjects().get(0).getContractObject());
        intent.putExtra("CLAIM_OBJECT", claimTypeObject);
        startActivity(intent);
    }

    /**** Drawer Action *******/

    private void configureNavigationDrawer() {

        // A null tint list lets the menu icons keep their own colors instead of the default tint.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Only the home indicator does anything, opening the drawer; every other item is still
        // reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds nothing to the inherited behaviour.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // Returning false at the end means the tapped item is not marked as selected in the
        // drawer.
        switch (menuItem.getItemId()) {

            case R.id.menuAccount:
                Intent intent = new Intent(EriliaActivity.this, AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.menuContacts:
                // Contacts reuses the FAQ screen in contact mode, like the last bottom-sheet
                // button.
                intent = new Intent(EriliaActivity.this, FAQWebViewActivity.class);
                intent.putExtra("CURRENT_CONTRACT", currentContract);
                intent.putExtra("isContact", true);
                startActivity(intent);
                break;
            case R.id.menuConf:
                intent = new Intent(EriliaActivity.this, ConfidentialiteActivity.class);
                startActivity(intent);
                break;
            case R.id.menuDemand:
                // Demand, documents and rent reuse the header handlers, which include their null
                // checks on currentContract.
                onRequestsClick();
                break;
            case R.id.menuDocuments:
                onDocumentsClick();
                break;
            case R.id.menuHelp:
                intent = new Intent(EriliaActivity.this, FAQWebViewActivity.class);
                intent.putExtra("CURRENT_CONTRACT", currentContract);
                startActivity(intent);
                break;
            case R.id.menuRent:
                onMyRentClick();
                break;
            case R.id.menuHome :
                // Home only closes the drawer, since this activity is the home screen.
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.menuMentions:
                intent = new Intent(EriliaActivity.this, MentionsActivity.class);
                startActivity(intent);
                break;
            case R.id.menuDisconnect:
                // Disconnect asks for confirmation first. The dialog has no negative button but is
                // cancelable, so back or an outside tap dismisses it.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle("Se deconnecter");
                builder.setMessage("Etes vous sur de vouloir vous deconnecter ?");
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK replaces the user with an empty UserObject, resets the
                                // pre-production flag to false, restarts at the splash screen and
                                // finishes this activity.
                                eriliaManager.setUserObject( new UserObject(), true);
                                eriliaManager.setIsPreProd(false);
                                Intent intent = new Intent(EriliaActivity.this, SplashScreenActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // Buttons exist only once the dialog is shown, so the positive button is
                        // recoloured in the show listener.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                    }
                });
                dialog.show();
                break;
        }

        return false;
    }

    /**** Contracts Actions *******/

    @OnClick(R.id.llRequests)
    public void onRequestsClick() {

        // Opens the claims list for the selected contract; it is skipped when none is selected.
        if(currentContract != null) {
            Intent intent = new Intent(EriliaActivity.this, ClaimsActivity.class);
            intent.putExtra("CURRENT_CONTRACT", currentContract);
            startActivity(intent);
        }
    }

    @OnClick(R.id.llMyRent)
    public void onMyRentClick() {
        if(currentContract != null) {
            // Opens the rent screen; it is reached from the header, the drawer and the claim
            // warning row when the balance is negative.
            Intent intent = new Intent(EriliaActivity.this, MyRentActivity.class);
            intent.putExtra("CURRENT_CONTRACT", currentContract);
            startActivity(intent);
        }
    }

    /**** ViewPager Implementation *****/

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "New page is now " + position);
        // A swipe makes the contract at that page current and moves the drawer spinner to the same
        // position. It then refreshes the drop-down, the warning row and the claim badge from the
        // new contract.
        currentContract = eriliaManager.getContractAppObjects().get(position);
        spinDrawer.setSelection(position);
        initDropDown();
        initContractsHasClaim();
        initClaimNumber();
    }

    private void initContractsHasClaim() {
        // Reset first so the row stays hidden unless one of the two checks below applies; either
        // one alone makes it visible. Requires currentContract to be non-null.
        llContractsHasClaim.setVisibility(View.INVISIBLE);
        if (currentContract.getContractObject().getSolde() < 0) {
            llContractsHasClaim.setVisibility(View.VISIBLE);
        }
        if (currentContract.getLeaseContractObject().getInsuranceObject() != null && currentContract.getLeaseContractObject().getInsuranceObject().getEndDate().before(new Date())) {
            llContractsHasClaim.setVisibility(View.VISIBLE);
        }
    }

    private void initClaimNumber() {
        // Both the badge and the requests entry depend on a non-empty claim list; for example, 3
        // claims show the text "3", while a null or empty list hides both.
        if (currentContract != null && currentContract.getClaimObjects() != null && currentContract.getClaimObjects().size() > 0) {
            tvClaimNumber.setVisibility(View.VISIBLE);
            tvClaimNumber.setText(String.valueOf(currentContract.getClaimObjects().size()));
            llRequests.setVisibility(View.VISIBLE);
        } else {
            tvClaimNumber.setVisibility(View.GONE);
            llRequests.setVisibility(View.GONE);
        }
    }

    private void initDropDown() {
        // Fills the drop-down from the current contract and the manager's customer support data.
        cvDropDownView.initDropDown(currentContract, eriliaManager.getCustomerSupportObject());
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**** Spinner list of contracts ****/

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        Log.d(TAG, "New page is now " + position);

        // Mirrors onPageSelected the other way round: the spinner's pick becomes current, and the
        // pager scrolls smoothly to the same position before the same three refreshes.
        currentContract = eriliaManager.getContractAppObjects().get(position);

        vpContracts.setCurrentItem(position, true);
        initDropDown();
        initContractsHasClaim();
        initClaimNumber();
    }

    /**
     * Clearing the spinner leaves the current contract unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
