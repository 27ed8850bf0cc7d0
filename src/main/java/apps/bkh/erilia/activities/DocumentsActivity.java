/*
 * Lets the user pick a document type and date for a contract, then opens DocumentActivity with the
 * matching extras. The contract arrives in the intent; onStart picks the first receipt as the
 * default and fills both spinners, whose positions match the order of documentsType. One listener
 * serves both spinners: type changes update currentType and switch which date control is visible,
 * while date-spinner changes pick the receipt. The validate button then builds the extras for the
 * chosen type and asks eriliaManager for a document URL for the non-receipt types.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.DocumentObject;
import apps.bkh.erilia.utils.DateUtil;
import apps.bkh.erilia.views.CustomMonthYearView;
import apps.bkh.erilia.views.adapter.SpinnerDocsAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class DocumentsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    public static String TAG = "DocumentsActivity";

    @BindView(R.id.toolbarDocuments)
    Toolbar toolbarDocuments;

    @BindView(R.id.spDateDoc)
    Spinner spDateDoc;

    @BindView(R.id.spTypeDoc)
    Spinner spTypeDoc;

    @BindView(R.id.tvDateTitle)
    TextView tvDateTitle;

    @BindView(R.id.cvDatePicker)
    CustomMonthYearView cvDatePicker;

    private ContractAppObject currentContract;
    /**
     * Holds the contract's first receipt by default and is replaced by date-spinner selections; it
     * is null when the contract has none, which makes validation do nothing for receipts.
     */
    private DocumentObject currentQuittance = null;
    private ArrayList<String> documentsType = new ArrayList<>();
    /**
     * Serves both as an index into documentsType and as the type spinner position: 0 Quittance de
     * loyer, 1 Avis d'échéance, 2 Attestation de loyer, 3 Bulletin de régularisation des charges.
     */
    private int currentType = 0;

    /**
     * Feeds the date spinner; its values are set only while the receipt type is selected.
     */
    SpinnerDocsAdapter dateAdapter;

    @OnClick(R.id.btDocuments)
    public void onValidateDocuments() {
        Intent i = new Intent(this, DocumentActivity.class);

        switch (currentType) {
            case 0:
                // Nothing happens when there is no receipt to show.
                if (currentQuittance != null) {
                    i.putExtra("DOC_TYPE", currentType);
                    i.putExtra("CURRENT_DOC_TYPE", documentsType.get(currentType));
                    i.putExtra("CURRENT_DOC", currentQuittance);
                    i.putExtra("CURRENT_CONTRACT_ID", this.currentContract.getContractObject().getId());
                    startActivity(i);
                }
                break;
            case 1:
                i.putExtra("DOC_TYPE", currentType);
                i.putExtra("CURRENT_DOC_TYPE", documentsType.get(currentType));

                String refInt = String.valueOf(currentContract.getContractObject().getReferenceInt());
                Log.e(TAG, "ReFERENCES" + refInt);

                System.out.println(cvDatePicker.getDocDate());

                // The URL depends on the month and year chosen in cvDatePicker.
                i.putExtra("CURRENT_DOC", eriliaManager.getDocumentUrlFromType(currentType, refInt, cvDatePicker.getDocDate()));
                i.putExtra("CURRENT_CONTRACT_ID", this.currentContract.getContractObject().getId());

                startActivity(i);
                break;
            case 2:
                i.putExtra("DOC_TYPE", currentType);
                // The picker date is passed along, but the URL itself is always built from the
                // current year followed by -08, whatever the picker shows.
                i.putExtra("DOC_DATE", cvDatePicker.getDocDate());
                i.putExtra("CURRENT_DOC_TYPE", documentsType.get(currentType));

                String currentReference = String.valueOf(currentContract.getContractObject().getReferenceInt());
                Log.e(TAG, "ReFERENCES" + currentReference);

                i.putExtra("CURRENT_DOC", eriliaManager.getDocumentUrlFromType(currentType, currentReference, DateTime.now().getYear() + "-08"));
                i.putExtra("CURRENT_CONTRACT_ID", this.currentContract.getContractObject().getId());

                startActivity(i);
                break;

            // Type 3 and any unexpected position share this branch; DocumentActivity uses DOC_DATE
            // for the actual type 3 download.
            case 3:
            default:
                i.putExtra("DOC_TYPE", currentType);
                i.putExtra("DOC_DATE", cvDatePicker.getDocDate());
                i.putExtra("CURRENT_DOC_TYPE", documentsType.get(currentType));

                String currentReferenceRegul = String.valueOf(currentContract.getContractObject().getReferenceInt());
                Log.e(TAG, "ReFERENCES" + currentReferenceRegul);

                i.putExtra("CURRENT_DOC", eriliaManager.getDocumentUrlFromType(currentType, currentReferenceRegul, DateTime.now().getYear() + "-08"));
                i.putExtra("CURRENT_CONTRACT_ID", this.currentContract.getContractObject().getId());

                startActivity(i);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_documents);

        ButterKnife.bind(this);

        setToolBar();

        currentContract = (ContractAppObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");
    }

    @Override
    public void onStart() {
        super.onStart();
        initContract();
    }

    public void initContract() {
        // Without a contract extra the screen closes at once.
        if (this.currentContract == null) {
            finish();
        } else {
            Log.d(TAG, "Current documents" + currentContract.getDocumentObjects().toString());

            if (currentContract.getDocumentObjects().size() > 0) {
                currentQuittance = currentContract.getDocumentObjects().get(0);
            }

            spDateDoc.setOnItemSelectedListener(this);

            // A new adapter is created on every onStart, and initSpinnerDate fills it only when
            // currentType is 0.
            dateAdapter = new SpinnerDocsAdapter(this, R.layout.activity_erilia_home_spinner);
            spDateDoc.setAdapter(dateAdapter);

            initSpinnerDate();
            initSpinnerType();
        }
    }

    /**
     * Shows the control the current type needs: the receipt date list for 0, a month-and-year
     * picker for 1, nothing for 2 and a year-only picker for 3.
     */
    public void initSpinnerDate() {
        switch (currentType) {
            case 0:
                tvDateTitle.setVisibility(View.VISIBLE);
                spDateDoc.setVisibility(View.VISIBLE);
                cvDatePicker.setVisibility(View.GONE);

                dateAdapter.setValues(this.toStringArray());
                break;
            case 1:
                tvDateTitle.setVisibility(View.VISIBLE);
                spDateDoc.setVisibility(View.GONE);
                cvDatePicker.setVisibility(View.VISIBLE);

                cvDatePicker.setWithYear(true);
                cvDatePicker.setWithMonth(true);
                break;
            case 2:
                tvDateTitle.setVisibility(View.GONE);
                spDateDoc.setVisibility(View.GONE);
                cvDatePicker.setVisibility(View.GONE);
                break;
            case 3:
                tvDateTitle.setVisibility(View.VISIBLE);
                spDateDoc.setVisibility(View.GONE);
                cvDatePicker.setVisibility(View.VISIBLE);

                cvDatePicker.setWithMonth(false);
                cvDatePicker.setWithYear(true);
                break;
            default:
                break;
        }
    }

    public void initSpinnerType() {
        // Cleared first because onStart can run again, which would otherwise append the labels
        // twice.
        documentsType.clear();
        documentsType.add("Quittance de loyer");
        documentsType.add("Avis d'échéance");
        documentsType.add("Attestation de loyer");
        documentsType.add("Bulletin de régularisation des charges");

        SpinnerDocsAdapter typeAdapter = new SpinnerDocsAdapter(this, R.layout.activity_erilia_home_spinner, documentsType);

        spTypeDoc.setAdapter(typeAdapter);
        spTypeDoc.setOnItemSelectedListener(this);
    }

    /**
     * Formats each receipt date in contract order, so a date spinner position equals its index
     * into getDocumentObjects.
     */
    private ArrayList<String> toStringArray() {
        ArrayList<String> dateList = new ArrayList<>();

        for (DocumentObject documentObject : this.currentContract.getDocumentObjects()) {
            dateList.add(DateUtil.docDateToString(documentObject.getDate()));
        }

        return dateList;
    }

    private void setToolBar() {
        setTitle("");

        setSupportActionBar(toolbarDocuments);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Events from the type spinner, or any event while a non-receipt type is active, update
     * currentType and the date controls; otherwise the position indexes the contract's receipts.
     * For example, choosing position 3 in the type spinner sets currentType to 3 and shows the
     * year-only picker.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections in the date spinner only change the receipt while the receipt type is shown
        if (view == null || view.getParent() != spDateDoc || currentType != 0) {
            Log.d(TAG, "Type changed" + position);
            this.currentType = position;

            this.initSpinnerDate();
        } else {
            Log.d(TAG, "New month quittance is now " + position);
            currentQuittance = currentContract.getDocumentObjects().get(position);
        }
    }

    /**
     * Callback for asynchronous fetches; DocumentActivity treats a null output as a failed fetch.
     */
    public interface UpdateCallbackInterface {
        void onFetchFinished(JSONObject output);
    }
}
