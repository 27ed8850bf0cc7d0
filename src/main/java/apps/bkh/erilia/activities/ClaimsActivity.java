/*
 * Lists the claims of one contract passed in the launching Intent, or shows a "no requests"
 * message when there are none. Tapping a claim opens ClaimActivity with that claim and the
 * contract. The add button opens an expanded bottom sheet of options; each option starts
 * FAQWebViewActivity with the contract and either a CATEGORY_ID extra or the isContact flag.
 */
package apps.bkh.erilia.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ClaimObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.utils.ViewTool;
import apps.bkh.erilia.views.adapter.ClaimsAdapter;
import apps.bkh.erilia.views.listener.OnClaimClick;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Implements OnClaimClick so that ClaimsAdapter can report taps back to onClaimClick.
 */
public class ClaimsActivity extends BaseActivity implements OnClaimClick {

    public static String TAG = "ClaimsActivity";

    private ClaimsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Kept as a field so that the button lambdas can dismiss it; they read the field when clicked,
     * after it has been set.
     */
    BottomSheetDialog bottomSheetDialog;

    @BindView(R.id.rvRequests) RecyclerView rvRequests;
    @BindView(R.id.toolbarRequests) Toolbar toolbarRequests;
    @BindView(R.id.rlNoRequests) RelativeLayout rlNoRequests;
    @BindView(R.id.tvNoRequests) TextView tvNoRequests;

    private ContractAppObject currentContract;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requests);
        ButterKnife.bind(this);
        setToolBar();

        // The contract may be null when the extra is absent; onStart then leaves the list
        // untouched.
        currentContract = (ContractAppObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");
    }

    /**
     * The adapter is rebuilt each time the activity becomes visible, so the list reflects the
     * contract's claims on every return to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (currentContract != null) {
            Log.d(TAG, "Loading contract " + currentContract.toString());
            // With no claims, only the text is shown; rlNoRequests is never changed here.
            if (currentContract.getClaimObjects().size() == 0) {
                rvRequests.setVisibility(View.GONE);
                tvNoRequests.setVisibility(View.VISIBLE);
            } else {
                rvRequests.setVisibility(View.VISIBLE);
                tvNoRequests.setVisibility(View.GONE);
                rvRequests.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(this);
                rvRequests.setLayoutManager(mLayoutManager);
                mAdapter = new ClaimsAdapter(currentContract.getClaimObjects(), this, this);
                rvRequests.setAdapter(mAdapter);
            }
        }
    }

    @OnClick(R.id.btAddRequest)
    public void onAddClaim() {
            // One Intent is shared by all buttons in this sheet; each button adds its own extra
            // just before starting the activity.
            final Intent intent = new Intent(ClaimsActivity.this, FAQWebViewActivity.class);
            intent.putExtra("CURRENT_CONTRACT", currentContract);

            try {
                @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.dialog_bottom_actions, null);
                view.findViewById(R.id.actions_button1).setOnClickListener(t -> {
                    // Category ids are passed as strings with a leading slash, exactly as written
                    // in each button.
                    intent.putExtra("CATEGORY_ID", "/895");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button2).setOnClickListener(t -> {
                    intent.putExtra("CATEGORY_ID", "/890");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button3).setOnClickListener(t -> {
                    intent.putExtra("CATEGORY_ID", "/892");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button4).setOnClickListener(t -> {
                    intent.putExtra("CATEGORY_ID", "/902");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button5).setOnClickListener(t -> {
                    intent.putExtra("CATEGORY_ID", "/893");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button6).setOnClickListener(t -> {
                    intent.putExtra("CATEGORY_ID", "/894");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button7).setOnClickListener(t -> {
                    intent.putExtra("CATEGORY_ID", "/903");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button8).setOnClickListener(t -> {
                    intent.putExtra("CATEGORY_ID", "/904");
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_button9).setOnClickListener(t -> {
                    // The contact option sets isContact instead of a CATEGORY_ID.
                    intent.putExtra("isContact", true);
                    startActivity(intent);
                    bottomSheetDialog.dismiss();
                });
                view.findViewById(R.id.actions_cancel_button).setOnClickListener(t -> { bottomSheetDialog.dismiss(); });

                // The dialog is created after the listeners are attached; this is safe because a
                // lambda runs only on a click, after show.
                bottomSheetDialog = new BottomSheetDialog(this);
                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();

                // clear the sheet container background
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // If the container id is not found, the resulting exception is caught below and
                // the sheet stays shown, but not expanded.
                bottomSheet.setBackground(null);

                // get the bottom sheet behavior
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

                // expand the sheet
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } catch (Exception e) {
                // Any failure while building the sheet is only printed; the user sees nothing.
                e.printStackTrace();
            }
    }

    private void setToolBar () {
        setTitle("");
        setSupportActionBar(toolbarRequests);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Colours the status bar with myrent_red through ViewTool.colorStatusBar.
        ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.myrent_red));
    }

    @Override
    public void onClaimClick(ClaimObject claimObject) {
        Log.d(TAG, "onClaimClick " + claimObject.getHttpClaimObject().toString());
        Intent intent = new Intent(ClaimsActivity.this, ClaimActivity.class);
        intent.putExtra("CURRENT_CLAIM", claimObject);
        intent.putExtra("CURRENT_CONTRACT", currentContract);
        startActivity(intent);
    }
}
