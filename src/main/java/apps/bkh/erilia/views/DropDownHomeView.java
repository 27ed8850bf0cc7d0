/*
 * Home-screen panel that summarizes the account state of one rental contract. initDropDown stores
 * the contract and support contact and sets the texts and visibility, and the two click handlers
 * later act on that stored state. The detail row either opens the account detail screen or dials
 * the support contact, and the direct debit row opens a web claim form through FAQLinkManager. The
 * due-date row shows either the date supplied with the bank payment or one computed from the debit
 * day. setApiUrl must be called before the debit row is tapped, since the form URL starts with it.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.activities.MyRentDetailActivity;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.manager.FAQLinkManager;
import apps.bkh.erilia.models.BalanceInfoObject;
import apps.bkh.erilia.models.ClaimWebType;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.CustomerSupportObject;
import apps.bkh.erilia.utils.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


public class DropDownHomeView extends LinearLayout {
    @BindView(R.id.tvDetailHeader)
    TextView tvDetailHeader;
    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.tvPrelevementHeader)
    TextView tvPrelevementHeader;
    @BindView(R.id.tvPrelevement)
    TextView tvPrelevement;

    @BindView(R.id.tvEchance)
    TextView tvEcheance;
    @BindView(R.id.tvCb)
    TextView tvCb;

    /**
     * Null until initDropDown runs; onDetailClick returns early in that case.
     */
    private ContractAppObject currentContract;
    private CustomerSupportObject customerObject;
    private String apiUrl;

    public DropDownHomeView(Context context) {
        super(context);
        init();
    }

    public DropDownHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropDownHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activity_erilia_home_dropwdown, this);
        ButterKnife.bind(this);
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * currentContract, its contract object and its balance info must all be non-null, since each
     * is dereferenced without a check.
     */
    public void initDropDown(ContractAppObject currentContract, CustomerSupportObject customerObject) {
        this.currentContract = currentContract;
        BalanceInfoObject bio = this.currentContract.getBalanceInfoObject();
        this.customerObject = customerObject;
        // When the balance is not OK and customerObject is null, tvDetailHeader and tvDetail keep
        // whatever text and icon they had before.
        if(this.currentContract.getContractObject().isSoldeOk()) {
            tvDetailHeader.setText("");
            tvDetail.setText("Détail du compte");
            Drawable magnifyIcon = getContext().getResources().getDrawable(R.drawable.ic_loupe);
            tvDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, magnifyIcon, null);
        } else {
            if (customerObject != null) {
                tvDetailHeader.setText("Votre chargé de contentieux locatif");
                String civility;
                // Civility code "30" gives "Mme", any other non-null code gives "M.", and null
                // gives the neutral "M. ou Mme".
                if (customerObject.getIdCivility() == null)
                    civility = "M. ou Mme";
                else {
                    if (customerObject.getIdCivility().equals("30"))
                        civility = "Mme";
                    else
                        civility = "M.";
                }
                tvDetail.setText(civility + " " + customerObject.getName());
                Drawable phoneIcon = getContext().getResources().getDrawable(R.drawable.ic_phone);
                tvDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, phoneIcon, null);
            }
        }

        // The prompt to set up direct debit appears only for contracts that have none.
        if (this.currentContract.getContractObject().hasPrelevement()) {
            tvPrelevement.setVisibility(View.GONE);
            tvPrelevementHeader.setVisibility(View.GONE);
        } else  {
            tvPrelevement.setVisibility(View.VISIBLE);
            tvPrelevementHeader.setVisibility(View.VISIBLE);
        }

        // When paying by bank, the card hint is hidden and the date comes ready-made from the
        // balance info.
        if(bio.getIsBankFirePaymentMethod()) {
            tvCb.setVisibility(View.GONE);
            tvEcheance.setText("Échéance au "+bio.getBankFireNextPaymentDate());
        } else {
            tvCb.setVisibility(View.VISIBLE);
            // Next due date: the contract's direct debit day, this month unless it has passed
            tvEcheance.setText("Échéance au "+DateUtil.nextDebitDate(this.currentContract.getContractObject().getDayPrelevement()));
        }
    }

    @OnClick(R.id.tvPrelevement)
    public void onPrelevement() {
        // Builds the claim URL from the API base, the claim base path and the add-debit code, then
        // appends a fixed params query; FAQLinkManager gets the context and the contract to open
        // it.
        FAQLinkManager.getRedirection(apiUrl+ EriliaConfiguration.ADD_CLAIM_BASE_URL + ClaimWebType.AJOUTER_PRELEVEMENT.getCode()+"&params=6-20-105-305", getContext(), currentContract);
    }

    @OnClick(R.id.tvDetail)
    public void onDetailClick() {
        if (currentContract == null)
            return;

        // Branches on getSolde() being zero or more, while the label in initDropDown was chosen by
        // isSoldeOk(); any non-negative balance opens the detail screen with the contract object
        // under the "CURRENT_CONTRACT" key.
        if (currentContract.getContractObject().getSolde() >= 0) {
            Intent intent = new Intent(getContext(), MyRentDetailActivity.class);
            intent.putExtra("CURRENT_CONTRACT", currentContract.getContractObject());
            getContext().startActivity(intent);
        } else {
            if (customerObject != null) {
                // The dial intent opens the dialer with the number filled in but does not place
                // the call. Any exception from starting it, such as having no app for ACTION_DIAL,
                // is swallowed and nothing happens.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+customerObject.getPhoneNumber()));
                    getContext().startActivity(intent);
                } catch (Exception e) {

                }
            } else {
                // A negative balance with no support contact falls back to the detail screen.
                if (currentContract != null && currentContract.getContractObject() != null) {
                    Intent intent = new Intent(getContext(), MyRentDetailActivity.class);
                    intent.putExtra("CURRENT_CONTRACT", currentContract.getContractObject());
                    getContext().startActivity(intent);
                }
            }
        }
    }
}
