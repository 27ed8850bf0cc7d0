/*
 * Builds a bank-details claim form: bank name, IBAN, BIC and holder text fields followed by a file
 * picker, all in llRoot. Constructors run init to inflate the layout, bind llRoot and add the
 * children in that order. A four-argument constructor first fills daysAvailable from the contract.
 * validate checks the fields in display order and stops at the first failure. getRib and
 * getAttachments then produce the text and the files for the request.
 */
package apps.bkh.erilia.views.claimviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.models.ClaimErrorType;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.views.CustomEditTextView;
import apps.bkh.erilia.views.CustomFilePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class RibClaimView extends LinearLayout {

    @BindView(R.id.llRoot)
    LinearLayout lLRoot;

    private CustomFilePicker filePicker;
    private CustomEditTextView bankName;
    private CustomEditTextView iban;
    private CustomEditTextView bic;
    private CustomEditTextView titulaire;

    /**
     * This list stays empty unless the contract constructor adds entries; the other constructors
     * leave it as it is.
     */
    ArrayList<String> daysAvailable = new ArrayList<>();

    public RibClaimView(Context context) {
        super(context);
        init();
    }

    public RibClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RibClaimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The list is filled only when contract is non-null and its last receipt value is not 0. For
     * example, 20 gives ["5","7","12"], while 3, or any negative value, gives ["10","15"]. A null
     * contract or a value of 0 leaves the list empty.
     */
    public RibClaimView(Context context, AttributeSet attrs, int defStyle, ContractAppObject contract) {
        super(context, attrs, defStyle);
        if (contract != null && contract.getBalanceInfoObject().getLastReceiptDate() != 0) {
            if (contract.getBalanceInfoObject().getLastReceiptDate() > 15) {
                daysAvailable.add("5");
                daysAvailable.add("7");
                daysAvailable.add("12");
            } else {
                daysAvailable.add("10");
                daysAvailable.add("15");
            }
        }
        // init runs after the list is filled, so the list is already set by the time the children
        // are built.
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.claimview_empty, this);
        ButterKnife.bind(this);

        bankName = new CustomEditTextView(getContext());
        bankName.initRegisterObject("Banque", "");

        iban = new CustomEditTextView(getContext());
        iban.initRegisterObject("IBAN", "");

        bic = new CustomEditTextView(getContext());
        bic.initRegisterObject("BIC", "");

        titulaire = new CustomEditTextView(getContext());
        titulaire.initRegisterObject("Titulaire", "");

        filePicker = new CustomFilePicker(getContext());
        filePicker.initFilePicker("Ajouter une pièce jointe");

        lLRoot.addView(bankName);

        lLRoot.addView(iban);

        lLRoot.addView(bic);
        lLRoot.addView(titulaire);

        lLRoot.addView(filePicker);
    }

    public void onFilePickerChange(ArrayList<AttachmentObject> attachmentObjects) {
        if (filePicker != null) {
            filePicker.setCurrentNameUri(attachmentObjects);
        }
    }

    /**
     * The checks run in a chain and stop at the first false. An empty bank name skips the IBAN,
     * BIC, holder and attachment checks. The IBAN and BIC checks pass their own error types to
     * checkError.
     */
    public boolean validate() {
        boolean res = bankName.checkError();
        if (res) {
            res = iban.checkError(ClaimErrorType.ERROR_IBAN);
        }
        if (res) {
            res = bic.checkError(ClaimErrorType.ERROR_BIC);
        }
        if (res) {
            res = titulaire.checkError();
        }
        if (res) {
            res = filePicker.checkAttachment(ClaimErrorType.ERROR_ATTACHMENT_RIB);
        }
        return res;
    }

    public String getRib() {
        // With values B, I, C and T, the result is four lines, "Banque: B", "IBAN: I", "BIC: C"
        // and "Nom titulaire: T", each ending with a newline, including the last.
        return String.format("Banque: %s\nIBAN: %s\nBIC: %s\nNom titulaire: %s\n", bankName.getFieldValue(), iban.getFieldValue(), bic.getFieldValue(), titulaire.getFieldValue());
    }

    public MultipartBody.Part[] getAttachments() {
        return filePicker.getAttachments();
    }

}
