/*
 * Shows the rent status of one contract: the next due date, today's date, a colour-coded balance
 * header, the pay button, the direct-debit card or a link to set one up, and a customer-support
 * block. onCreate reads the contract from the intent and passes the pre-production or production
 * API URL to the direct-debit view. initContract then redraws every view on each onStart from that
 * same contract and the manager's support data. Click handlers open the detail and payment
 * screens, a claim page for setting up direct debit, or the phone dialer.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.manager.FAQLinkManager;
import apps.bkh.erilia.models.ClaimWebType;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.ContractObject;
import apps.bkh.erilia.models.MainColor;
import apps.bkh.erilia.utils.DateUtil;
import apps.bkh.erilia.utils.ViewTool;
import apps.bkh.erilia.views.RentPrelevementView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyRentActivity extends BaseActivity {

    public static String TAG = "MyRentActivity";

    @BindView(R.id.btPayRent)
    Button btPayRent;
    @BindView(R.id.tvSupportName)
    TextView tvSupportName;
    @BindView(R.id.tvSupportInitital)
    TextView tvSupportInitial;
    @BindView(R.id.tvSupportNumber)
    TextView tvSupportNumber;
    @BindView(R.id.toolbarRent)
    Toolbar toolbarRent;
    @BindView(R.id.cvPrelevement)
    RentPrelevementView cvPrelevement;
    @BindView(R.id.tvRentHeaderDate)
    TextView tvRentHeaderDate;
    @BindView(R.id.tvRentBalance)
    TextView tvRentBalance;
    @BindView(R.id.ivRentBalanceOk)
    ImageView ivRentBalanceOk;
    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    @BindView(R.id.tvEchance)
    TextView tvEchance;
    @BindView(R.id.rlCustomSupport)
    RelativeLayout rlCustomSupport;
    @BindView(R.id.llCustomerSupport)
    LinearLayout llCustomerSupport;
    @BindView(R.id.llGetPrelevement)
    LinearLayout llGetPrelevement;

    /**
     * Inner contract of currentContractObj, used for the solde and direct-debit checks and passed
     * on to the detail and payment screens.
     */
    private ContractObject currentContract;
    private ContractAppObject currentContractObj;
    /**
     * API base chosen once in onCreate; the direct-debit view uses it, and so does the claim URL.
     */
    private String apiUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrent);
        ButterKnife.bind(this);
        setToolBar();

        // Requires a ContractAppObject under "CURRENT_CONTRACT"; a missing extra makes the next
        // line throw.
        this.currentContractObj = (ContractAppObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");
        this.currentContract = currentContractObj.getContractObject();

        apiUrl = eriliaManager.getIsPreProd() ?
                EriliaConfiguration.API_URL_PREPROD : EriliaConfiguration.API_URL_PROD;

        cvPrelevement.setApiUrl(apiUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        initContract();
    }

    public void initContract() {

        // When getIsBankFirePaymentMethod is true, the due date is shown exactly as
        // getBankFireNextPaymentDate returns it.
        if (currentContractObj.getBalanceInfoObject().getIsBankFirePaymentMethod()) {
            tvEchance.setText(
                    "Échéance au " +
                            this.currentContractObj.getBalanceInfoObject().getBankFireNextPaymentDate()
            );
        } else {
            // Due date is the contract's debit day, this month unless it has passed.
            tvEchance.setText(
                    "Échéance au " +
                            DateUtil.nextDebitDate(this.currentContractObj.getContractObject().getDayPrelevement())
            );
        }

        // Formats the day, the full month name in the device's default locale, and the four-digit
        // year.
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        tvRentHeaderDate.setText("au " + headerDateFormat.format(Calendar.getInstance().getTime()));


        // Red gets larger 33sp balance text. Every branch except the default one hides the check
        // icon, and only the default one writes a debit or credit sentence.
        switch (this.currentContractObj.getBalanceInfoObject().getColor()) {
            case red:
                llHeader.setBackgroundResource(R.drawable.rent_header_ko);
                ivRentBalanceOk.setVisibility(View.GONE);
                tvRentBalance.setTextSize(33);
                ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.myrent_red));
                break;
            case blue:
                llHeader.setBackgroundResource(R.drawable.header_blue);
                ivRentBalanceOk.setVisibility(View.GONE);
                tvRentBalance.setTextSize(20);
                ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.rent_blue));
                break;
            case orange:
                llHeader.setBackgroundResource(R.drawable.header_orange);
                ivRentBalanceOk.setVisibility(View.GONE);
                tvRentBalance.setTextSize(20);
                ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.help_orange));
                break;
            case purple:
                llHeader.setBackgroundResource(R.drawable.header_purple);
                ivRentBalanceOk.setVisibility(View.GONE);
                tvRentBalance.setTextSize(20);
                ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.rent_purple));
                break;
            default:
                llHeader.setBackgroundResource(R.drawable.rent_header_ok);
                ivRentBalanceOk.setVisibility(View.VISIBLE);
                tvRentBalance.setTextSize(20);
                // A negative solde reads as a debit and a positive one as a credit; a zero solde
                // sets no text in this branch.
                if (currentContract.getSolde() < 0) {
                    tvRentBalance.setText("Votre solde est débiteur de " + currentContract.getSoldeFormatted() + "€");
                } else if (currentContract.getSolde() > 0) {
                    tvRentBalance.setText("Votre solde est créditeur de " + currentContract.getSoldeFormatted() + "€");
                }
                ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.myrent_green));
                break;
        }


        // The pay button shows only for a negative solde, whatever colour the header got.
        if (currentContract.getSolde() < 0) {
            btPayRent.setVisibility(View.VISIBLE);
        } else {
            btPayRent.setVisibility(View.GONE);
        }

        if (currentContract.hasPrelevement()) {
            this.cvPrelevement.setVisibility(View.VISIBLE);
            this.cvPrelevement.setPrelevement(this.currentContractObj);
            this.llGetPrelevement.setVisibility(View.GONE);
        } else {
            this.cvPrelevement.setVisibility(View.GONE);
            this.llGetPrelevement.setVisibility(View.VISIBLE);
        }

        // Runs after the switch, so for any colour other than green it replaces the text set
        // above. The balance string is parsed and its sign flipped, so "-120" shows as "120.0€".
        if (currentContractObj.getBalanceInfoObject().getBalance() != null &&
                currentContractObj.getBalanceInfoObject().getColor() != MainColor.green) {
            tvRentBalance.setText(
                    Double.valueOf(currentContractObj.getBalanceInfoObject().getBalance()) * -1 + "€"
            );
        }

        // With a settled solde, the direct-debit card or the set-up link gets full width and
        // wrapping height directly below the header, and the customer-support layout is hidden.
        if (currentContract.isSoldeOk()) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.BELOW, R.id.llHeader);

            if (currentContract.hasPrelevement()) {
                cvPrelevement.setLayoutParams(params);
            } else {
                llGetPrelevement.setLayoutParams(params);
            }

            llCustomerSupport.setVisibility(View.GONE);
        } else {
            // The support contact stays hidden unless the manager holds a support object with a
            // name.
            rlCustomSupport.setVisibility(View.GONE);
            if (eriliaManager.getCustomerSupportObject() != null && eriliaManager.getCustomerSupportObject().getName() != null) {


                rlCustomSupport.setVisibility(View.VISIBLE);

                // A null civility id gives "M. ou Mme", "30" gives "Mme", and any other value
                // gives "M.".
                String title = eriliaManager.getCustomerSupportObject().getIdCivility() == null ?
                        "M. ou Mme" :
                        (eriliaManager.getCustomerSupportObject().getIdCivility().equals("30") ? "Mme" : "M.");

                tvSupportName.setText(title + " " + eriliaManager.getCustomerSupportObject().getName());
                // The initial badge shows the first character of the name.
                tvSupportInitial.setText(String.valueOf(eriliaManager.getCustomerSupportObject().getName().charAt(0)));

                if (eriliaManager.getCustomerSupportObject().getPhoneNumber() != null) {
                    // Below Android 5.0 the number is shown as stored; from 5.0 on it is formatted
                    // with French region rules.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        tvSupportNumber.setText(eriliaManager.getCustomerSupportObject().getPhoneNumber());
                    } else {
                        tvSupportNumber.setText(PhoneNumberUtils.formatNumber(eriliaManager.getCustomerSupportObject().getPhoneNumber(), "FR"));
                    }
                }

            }
        }


    }

    /**
     * Opens the claim page for adding direct debit through FAQLinkManager. The URL is built from
     * the API base, the claim path, the claim type code and a fixed params suffix.
     */
    @OnClick(R.id.llGetPrelevement)
    public void onStartPrelevement() {
        FAQLinkManager.getRedirection(
                this.apiUrl + EriliaConfiguration.ADD_CLAIM_BASE_URL +
                        ClaimWebType.AJOUTER_PRELEVEMENT.getCode() + "&params=6-20-105-305",
                this,
                currentContractObj
        );
    }

    private void setToolBar() {
        setTitle("");
        setSupportActionBar(toolbarRent);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.tvRentDetail)
    public void onRentDetailClick() {
        Intent intent = new Intent(MyRentActivity.this, MyRentDetailActivity.class);
        // Passes the inner ContractObject, not the ContractAppObject this screen received under
        // the same key.
        intent.putExtra("CURRENT_CONTRACT", currentContract);
        startActivity(intent);
    }

    @OnClick(R.id.btPayRent)
    public void onPayRent() {
        Intent intent = new Intent(MyRentActivity.this, MyRentPayActivity.class);
        intent.putExtra("CURRENT_CONTRACT", currentContract);
        startActivity(intent);
    }

    @OnClick(R.id.rlCustomSupport)
    public void onSupportClick() {
        // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + eriliaManager.getCustomerSupportObject().getPhoneNumber()));
        startActivity(intent);
    }
}
