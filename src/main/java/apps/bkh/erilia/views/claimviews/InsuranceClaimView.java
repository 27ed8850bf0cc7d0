/*
 * Builds an insurance claim form: insurer name, policy number, start and end date pickers, and an
 * attestation file picker, stacked in that order in llRoot. Constructors run init to inflate the
 * layout, bind llRoot and create the children. validate checks the name, then the number, then the
 * attachment, and stops at the first failure. The getters then turn the field values into strings
 * and multipart parts for the request.
 */
package apps.bkh.erilia.views.claimviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.models.ClaimErrorType;
import apps.bkh.erilia.views.CustomDatePickerView;
import apps.bkh.erilia.views.CustomEditTextView;
import apps.bkh.erilia.views.CustomFilePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class InsuranceClaimView extends LinearLayout {

    @BindView(R.id.llRoot)
    LinearLayout lLRoot;

    private CustomFilePicker filePicker;
    private CustomDatePickerView beginDatePicker;
    private CustomDatePickerView endDatePicker;
    private CustomEditTextView insuranceName;
    private CustomEditTextView insurancePoliceNumber;

    public InsuranceClaimView(Context context) {
        super(context);
        init();
    }

    public InsuranceClaimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InsuranceClaimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // llRoot can only be bound after this inflate has put it into the view tree.
        inflate(getContext(), R.layout.claimview_empty, this);
        ButterKnife.bind(this);

        insuranceName = new CustomEditTextView(getContext());
        insuranceName.initRegisterObject("Nom de l'assureur", "");

        insurancePoliceNumber = new CustomEditTextView(getContext());
        insurancePoliceNumber.initRegisterObject("N° contrat d'assurance", "");

        beginDatePicker = new CustomDatePickerView(getContext());
        beginDatePicker.initCustomDatePicker("Date de début");

        endDatePicker = new CustomDatePickerView(getContext());
        endDatePicker.initCustomDatePicker("Date de fin");

        filePicker = new CustomFilePicker(getContext());
        filePicker.initFilePicker("Attestation");

        // The order of these addView calls is the order the fields appear in.
        lLRoot.addView(insuranceName);

        lLRoot.addView(insurancePoliceNumber);

        lLRoot.addView(beginDatePicker);

        lLRoot.addView(endDatePicker);

        lLRoot.addView(filePicker);
    }

    /**
     * filePicker is set in init, so this check only matters before init completes.
     */
    public void onFilePickerChange(ArrayList<AttachmentObject> attachmentObjects) {
        if (filePicker != null) {
            filePicker.setCurrentNameUri(attachmentObjects);
        }
    }

    /**
     * The checks run in a chain: once one returns false, the later ones are skipped. For example,
     * an empty insurer name stops validation before the policy number or attachment are checked.
     * Neither date picker is checked.
     */
    public boolean validate() {
        boolean res = insuranceName.checkError();
        if (res) {
            res = insurancePoliceNumber.checkError();
        }
        if (res) {
            res = filePicker.checkAttachment(ClaimErrorType.ERROR_ATTACHMENT_RIB);
        }
        return res;
    }

    public String getInsurance() {
        // With name "X" and number "123", the result is two lines: "Assureur: X" and "No Police:
        // 123". The text is also written to the debug log.
        String insurance = String.format("Assureur: %s\nNo Police: %s", insuranceName.getFieldValue(), insurancePoliceNumber.getFieldValue());
        Log.d("getInsurance", "New insurance " + insurance);
        return insurance;
    }

    /**
     * Returns the bare policy number, while getInsurance puts it together with the insurer name.
     */
    public String getPolice() {
        return insurancePoliceNumber.getFieldValue();
    }

    /**
     * The date string comes straight from the picker; its format depends on CustomDatePickerView.
     */
    public String getStartDate() {
        return beginDatePicker.getDate();
    }

    public String getEndDate() {
        return endDatePicker.getDate();
    }

    public MultipartBody.Part[] getAttachments() {
        return filePicker.getAttachments();
    }

}
