/*
 * Shows a rental contract's reference and balance summary, styles the pay button by the balance
 * colour, and opens the payment or claim screens with the contract attached. initContract fills
 * every label from a ContractAppObject and stores its ContractObject, which the click handlers
 * later put into intents, so initContract must run before a click is useful. When the colour is
 * green the code reads the balance string; for any other colour it reads the contract's numeric
 * solde.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.activities.AddClaimActivity;
import apps.bkh.erilia.activities.MyRentPayActivity;
import apps.bkh.erilia.models.BalanceInfoObject;
import apps.bkh.erilia.models.ClaimParamObject;
import apps.bkh.erilia.models.ClaimType;
import apps.bkh.erilia.models.ClaimTypeObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.ContractObject;
import apps.bkh.erilia.models.MainColor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ContractView extends LinearLayout {

    @BindView(R.id.tvBalance)
    TextView tvBalance;

    @BindView(R.id.tvBalanceHeader)
    TextView tvBalanceHeader;

    @BindView(R.id.tvContractReference)
    TextView tvContractReference;

    @BindView(R.id.btPayBalance)
    Button btPayBalance;

    @BindView(R.id.ivBalanceOk)
    ImageView ivBalanceOk;

    @BindView(R.id.btAssurance)
    Button btAssurance;

    /**
     * Set by initContract and sent as an extra by every handler; it stays null if a click comes
     * before initContract.
     */
    private ContractObject currentContract;

    public ContractView(Context context) {
        super(context);
        init();
    }

    public ContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activity_home_contract, this);
        ButterKnife.bind(this);
    }

    /**
     * Resets the button text first, so a purple label from an earlier call does not stay when the
     * view is reused. The balance object and the contract reference must both be non-null.
     */
    public void initContract(ContractAppObject contract) {
        currentContract = contract.getContractObject();
        BalanceInfoObject balanceInfoObject = contract.getBalanceInfoObject();
        // Every | in the reference becomes a space before it fills the contract_reference format
        // string; for example A|12 becomes A 12.
        tvContractReference.setText(getContext().getString(R.string.contract_reference, currentContract.getReference().replace("|", " ")));
        btPayBalance.setText("JE PAYE MON LOYER");

        // In the green case the check icon shows and the sign of the balance string picks the
        // message. With getRealNegativeBalance false, "-40.5" gives the debit header and a pay
        // button, and "40.5" gives the credit header with no button. "0", an empty string or a
        // true real-negative flag give the up-to-date message. Non-empty, non-numeric text makes
        // parseDouble throw NumberFormatException.
        if(balanceInfoObject.getColor() == MainColor.green){
            ivBalanceOk.setVisibility(VISIBLE);
            if (!balanceInfoObject.getRealNegativeBalance() && !balanceInfoObject.getBalance().isEmpty() && Double.parseDouble(balanceInfoObject.getBalance()) < 0){
                tvBalanceHeader.setText("Votre solde est débiteur de ");
                tvBalance.setText(currentContract.getSoldeFormatted() + "€");
                tvBalance.setVisibility(VISIBLE);
                btPayBalance.setVisibility(VISIBLE);
                btPayBalance.setBackgroundResource(R.drawable.activity_login_button_background);
            } else if(!balanceInfoObject.getRealNegativeBalance() && !balanceInfoObject.getBalance().isEmpty() && Double.parseDouble(balanceInfoObject.getBalance()) > 0){
                tvBalanceHeader.setText("Votre solde est créditeur de ");
                tvBalance.setText(currentContract.getSoldeFormatted() + "€");
                tvBalance.setVisibility(VISIBLE);
                btPayBalance.setVisibility(GONE);
            } else {
                tvBalanceHeader.setText("Votre solde est à jour");
                tvBalance.setVisibility(GONE);
                btPayBalance.setVisibility(GONE);
            }
        } else {
            tvBalanceHeader.setText("Votre solde est débiteur de ");
            ivBalanceOk.setVisibility(GONE);
            tvBalance.setVisibility(VISIBLE);
            tvBalance.setText(currentContract.getSoldeFormatted() + "€");

            if (contract.getContractObject().getSolde() < 0) {
                btPayBalance.setVisibility(VISIBLE);
                if(balanceInfoObject.getColor() == MainColor.orange){
                    btPayBalance.setBackgroundResource(R.drawable.activity_button_background_orange);
                } else if(balanceInfoObject.getColor() == MainColor.purple){
                    btPayBalance.setText("JE REGULARISE MA SITUATION");
                    btPayBalance.setBackgroundResource(R.drawable.activity_button_background_purple);
                } else if(balanceInfoObject.getColor() == MainColor.blue){
                    btPayBalance.setBackgroundResource(R.drawable.activity_button_background_blue);
                } else {
                    btPayBalance.setBackgroundResource(R.drawable.activity_login_button_background);
                }
            }
            else {
                btPayBalance.setVisibility(GONE);
            }

        }

        // The insurance button is hidden on every call, whatever the balance.
        btAssurance.setVisibility(GONE);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity; the
     * contract travels under the CURRENT_CONTRACT key.
     */
    @OnClick(R.id.btPayBalance)
    public void onPayRent() {
        Intent intent = new Intent(getContext(), MyRentPayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CURRENT_CONTRACT", currentContract);
        getContext().startActivity(intent);

    }

    /**
     * Builds the same change-of-insurance claim intent as onAssuranceClick, with an empty
     * ClaimParamObject and the stored contract under CLAIM_OBJECT.
     */
    public void openAssurance(){
        Intent intent = new Intent(getContext(), AddClaimActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.CHANGE_INSURANCE, new ClaimParamObject(), currentContract));
        getContext().startActivity(intent);
    }

    @OnClick(R.id.btAssurance)
    public void onAssuranceClick(){
        Intent intent = new Intent(getContext(), AddClaimActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CLAIM_OBJECT", new ClaimTypeObject(ClaimType.CHANGE_INSURANCE, new ClaimParamObject(), currentContract));
        getContext().startActivity(intent);
    }


}
