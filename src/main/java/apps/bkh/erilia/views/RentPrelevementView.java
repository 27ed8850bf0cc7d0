/*
 * Shows a contract's direct-debit bank details (bank, BIC, IBAN, holder) and a sentence with the
 * debit day, plus a button that opens a claim page for changing bank details. setPrelevement fills
 * the texts and keeps the contract, and setApiUrl stores the base address. onChangeRib joins the
 * two into a URL and passes it with the contract to FAQLinkManager, so both setters need to run
 * before the button is used.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.manager.FAQLinkManager;
import apps.bkh.erilia.models.ClaimWebType;
import apps.bkh.erilia.models.ContractAppObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RentPrelevementView extends LinearLayout {

    @BindView(R.id.tvRentBic)
    TextView tvRentBic;
    @BindView(R.id.tvRentIban)
    TextView tvRentIban;
    @BindView(R.id.tvRentBank)
    TextView tvRentBank;
    @BindView(R.id.tvRentOwner)
    TextView tvRentOwner;
    @BindView(R.id.prelevementDescriptionTextView)
    TextView prelevementDescriptionTextView;
    /**
     * Kept from setPrelevement so the click handler can pass it on.
     */
    private ContractAppObject contractObject;
    private String apiUrl;

    public RentPrelevementView(Context context) {
        super(context);
        init();
    }

    public RentPrelevementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public RentPrelevementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        inflate(getContext(), R.layout.activity_rent_prelevement_view, this);
        ButterKnife.bind(this);
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * Each value is read from the nested object returned by getContractObject and written as text
     * without checks or formatting.
     */
    public void setPrelevement(ContractAppObject contractObject) {
        this.contractObject = contractObject;
        tvRentBank.setText(contractObject.getContractObject().getBankName());
        tvRentBic.setText(this.contractObject.getContractObject().getBic());
        tvRentIban.setText(this.contractObject.getContractObject().getIban());
        tvRentOwner.setText(this.contractObject.getContractObject().getTitulaire());
        prelevementDescriptionTextView.setText("Le montant de votre loyer est prélevé le " + this.contractObject.getContractObject().getDayPrelevement() + " de chaque échéance de facturation sur le compte bancaire ci-dessous.");
    }

    @OnClick(R.id.btChangeRib)
    public void onChangeRib() {
        // The params segment is fixed, giving "&params=6-20-104-296" for every contract.
        String url = EriliaConfiguration.ADD_CLAIM_BASE_URL + ClaimWebType.MODIFIER_PRELEVEMENT.getCode() + "&params=6-20-" + 104 + "-" + 296;

        // The stored base address goes in front of the relative claim path, which is
        // ADD_CLAIM_BASE_URL, then the claim code, then the params.
        String completeUrl = apiUrl + url;
        FAQLinkManager.getRedirection(completeUrl, getContext(), contractObject);


    }
}
