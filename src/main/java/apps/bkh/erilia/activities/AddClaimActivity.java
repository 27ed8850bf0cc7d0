/*
 * Shows a form for one kind of claim on a contract, both passed in the launching Intent, and sends
 * it to the API. onCreate reads the two extras, and initClaim picks a claim view by claim type and
 * adds it, with a submit button, to the container. Attachments are asked for through an event-bus
 * event, handled only between onStart and onStop, which opens the image picker. onActivityResult
 * compresses the picked images and hands them to that same view. On submit, onValidateAddClaim
 * validates the view, picks one of three API calls and, on any reply or failure, shows a toast and
 * closes the activity.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.models.ClaimType;
import apps.bkh.erilia.models.ClaimTypeObject;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.utils.ViewTool;
import apps.bkh.erilia.views.claimviews.CommentAttachmentClaimView;
import apps.bkh.erilia.views.claimviews.DomiciliationClaimView;
import apps.bkh.erilia.views.claimviews.InsuranceClaimView;
import apps.bkh.erilia.views.claimviews.MutationClaimView;
import apps.bkh.erilia.views.claimviews.OnlyAttachmentClaimView;
import apps.bkh.erilia.views.claimviews.RDVCommentAttachmentClaimView;
import apps.bkh.erilia.views.claimviews.RibClaimView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * AddClaimActivity Activity
 * It adds selected claim on current home
 *
 */
public class AddClaimActivity extends BaseActivity {

    /**
     * These five view fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.toolbarHelpContact)
    Toolbar toolbarHelpContact;

    @BindView(R.id.llClaimView)
    LinearLayout llClaimView;

    @BindView(R.id.tvClaimName)
    TextView tvClaimName;

    @BindView(R.id.llDemand)
    LinearLayout llDemand;

    @BindView(R.id.pbAddClaim)
    ProgressBar pbAddClaim;

    private static final String TAG = AddClaimActivity.class.getSimpleName();
    /**
     * Shown both when a reply comes back with no body and when the request itself fails.
     */
    private static final String SEND_ERROR = "Erreur pendant l'envoi de votre demande, Essayez plus tard.";

    /**
     * Read from the "CLAIM_OBJECT" extra. Its claim type drives every switch in this class, and it
     * is non-null wherever initClaim has run.
     */
    ClaimTypeObject currentClaim;

    /**
     * Read from the "CURRENT_CONTRACT" extra and never checked for null. Only the RIB claim view
     * receives it.
     */
    ContractAppObject contractAppObject;

    /**
     * Set by initClaim to the view for the claim type. The casts in onValidateAddClaim and
     * onActivityResult rely on its class matching that type. It stays null for a type outside the
     * seven cases.
     */
    LinearLayout currentClaimLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_claim_activity);

        ButterKnife.bind(this);

        setToolBar();

        currentClaim = (ClaimTypeObject) getIntent().getSerializableExtra("CLAIM_OBJECT");

        contractAppObject = (ContractAppObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");

        // Without a claim there is nothing to build, so the activity closes before initClaim runs.
        // The toolbar has already been set up by then.
        if (currentClaim == null) {
            finish();
        } else {
            initClaim();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so attachment requests from the claim views are
        // only handled while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EriliaEvent event) {
        // Other event types are ignored. The picker allows one image and the camera, and 4444 is
        // the request code that onActivityResult checks for.
        if (event.getEventType() == EriliaEventType.ADD_ATTACHMENT) {
            ImagePicker.create(this)
                    .single()
                    .showCamera(true)
                    .start(4444);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Init claim module by heritage class type
     */
    private void initClaim() {

        // Each case builds the matching claim view. Only CHANGE_RIB gets the contract, and only
        // CHANGE_INSURANCE shows a fixed title instead of the claim's own title.
        switch (currentClaim.getClaimType()) {
            case CHANGE_INSURANCE:
                currentClaimLayout = new InsuranceClaimView(this);
                llClaimView.addView(currentClaimLayout);
                tvClaimName.setText("Mise \u00e0 jour de l'assurance");
                break;
            case CHANGE_RIB:
                currentClaimLayout = new RibClaimView(this, null, 0, contractAppObject);
                llClaimView.addView(currentClaimLayout);
                tvClaimName.setText(currentClaim.getTitle());
                break;
            case ONLY_ATTACHMENT:
                currentClaimLayout = new OnlyAttachmentClaimView(this);
                llClaimView.addView(currentClaimLayout);
                tvClaimName.setText(currentClaim.getTitle());
                break;
            case COMMENTS_ATTACHMENT:
                currentClaimLayout = new CommentAttachmentClaimView(this);
                llClaimView.addView(currentClaimLayout);
                tvClaimName.setText(currentClaim.getTitle());
                break;
            case RDV_COMMENTS_ATTACHMENT:
                currentClaimLayout = new RDVCommentAttachmentClaimView(this);
                llClaimView.addView(currentClaimLayout);
                tvClaimName.setText(currentClaim.getTitle());
                break;
            case MUTATION:
                currentClaimLayout = new MutationClaimView(this);
                llClaimView.addView(currentClaimLayout);
                tvClaimName.setText(currentClaim.getTitle());
                break;
            case DOMICILIATION_PRO:
                currentClaimLayout = new DomiciliationClaimView(this);
                llClaimView.addView(currentClaimLayout);
                tvClaimName.setText(currentClaim.getTitle());
                break;
        }
        // Added after the claim view, so the button sits below the form in the same container.
        Button validate = new Button(this);
        validate.setText("Valider ma demande");
        validate.setTextColor(getResources().getColor(R.color.white));
        validate.setBackground(getResources().getDrawable(R.drawable.activity_addclaim_button_background));
        validate.setTypeface(ResourcesCompat.getFont(this, R.font.flamabasic));
        validate.setAllCaps(true);
        llClaimView.addView(validate);
        validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onValidateAddClaim();
            }
        });
    }

    /**
     * Method called when AddClaim button clicked
     */
    private void onValidateAddClaim() {
        // These defaults are what MUTATION and DOMICILIATION_PRO send. They skip validation and go
        // through the plain addClaim call with an empty claimField.
        boolean field_checked = false;
        boolean with_files = false;
        String claimField = "";
        String dateDebut = "";
        String dateFin = "";
        String police = "";
        MultipartBody.Part[] attchmentFiles = null;

        // Each view's validate() gates the reads, so fields are only copied from a valid form.
        // with_files selects the multipart path. CHANGE_INSURANCE leaves it false because it has
        // its own call.
        switch (currentClaim.getClaimType()) {
            case CHANGE_INSURANCE:
                field_checked = ((InsuranceClaimView) currentClaimLayout).validate();
                if (field_checked) {
                    claimField = ((InsuranceClaimView) currentClaimLayout).getInsurance();
                    police = ((InsuranceClaimView) currentClaimLayout).getPolice();
                    dateDebut = ((InsuranceClaimView) currentClaimLayout).getStartDate();
                    dateFin = ((InsuranceClaimView) currentClaimLayout).getEndDate();
                    attchmentFiles = ((InsuranceClaimView) currentClaimLayout).getAttachments();
                }
                break;
            case CHANGE_RIB:
                field_checked = ((RibClaimView) currentClaimLayout).validate();
                if (field_checked) {
                    with_files = true;
                    claimField = ((RibClaimView) currentClaimLayout).getRib();
                    attchmentFiles = ((RibClaimView) currentClaimLayout).getAttachments();
                }
                break;
            case ONLY_ATTACHMENT:
                field_checked = ((OnlyAttachmentClaimView) currentClaimLayout).validate();
                if (field_checked) {
                    with_files = true;
                    claimField = "";
                    attchmentFiles = ((OnlyAttachmentClaimView) currentClaimLayout).getAttachments();
                }
                break;
            case COMMENTS_ATTACHMENT:
                field_checked = ((CommentAttachmentClaimView) currentClaimLayout).validate();
                if (field_checked) {
                    with_files = true;
                    claimField = ((CommentAttachmentClaimView) currentClaimLayout).getComment();
                    attchmentFiles = ((CommentAttachmentClaimView) currentClaimLayout).getAttachments();
                }
                break;
            case RDV_COMMENTS_ATTACHMENT:
                // Nothing is required here; the comment and any attachments go through the
                // multipart call.
                field_checked = true;
                with_files = true;
                claimField = ((RDVCommentAttachmentClaimView) currentClaimLayout).getComment();
                attchmentFiles = ((RDVCommentAttachmentClaimView) currentClaimLayout).getAttachments();
                break;
            case MUTATION:
            case DOMICILIATION_PRO:
                field_checked = true;
                break;
        }

        // Dereferences getClaimParamObject() for every claim type, including insurance, before any
        // call is built.
        Log.d(TAG, "onValidateAddClaim " + currentClaim.getTitle() + " " + currentClaim.getClaimParamObject().toString());

        // The call is built even when validation failed and then simply not enqueued. For example,
        // a failed RIB check leaves with_files false, so an addClaim call is created and dropped.
        Call<ResponseBody> call = null;

        // The argument order here differs from addClaimWithFiles: the insurance name comes before
        // the token ID, and police and dates follow. It must follow the updateInsurance parameter
        // order.
        if (currentClaim.getClaimType() == ClaimType.CHANGE_INSURANCE) {
            Log.d(TAG, dateDebut);
            Log.d(TAG, dateFin);
            call = network.getApiService(eriliaManager.getIsPreProd()).updateInsurance(
                    createPartFromString(eriliaManager.getUserObject().getIdTenant()),
                    createPartFromString(eriliaManager.getUserObject().getToken()),
                    createPartFromString(claimField),
                    createPartFromString(eriliaManager.getUserObject().getTokenID()),
                    createPartFromString(String.valueOf(currentClaim.getContractObject().getId())),
                    createPartFromString(police),
                    createPartFromString(dateDebut),
                    createPartFromString(dateFin),
                    attchmentFiles
            );

        } else {
            // The plain call takes raw values. The multipart one wraps each value as a text part,
            // and numeric ids are turned into strings first with String.valueOf.
            if (!with_files) {
                call = network.getApiService(eriliaManager.getIsPreProd()).addClaim(
                        eriliaManager.getUserObject().getIdTenant(),
                        eriliaManager.getUserObject().getToken(),
                        eriliaManager.getUserObject().getTokenID(),
                        currentClaim.getContractObject().getId(),
                        currentClaim.getClaimParamObject().getCategoryId(),
                        currentClaim.getClaimParamObject().getTypeId(),
                        currentClaim.getClaimParamObject().getReasonId(),
                        currentClaim.getClaimParamObject().getNatureId(),
                        claimField);
            } else {
                call = network.getApiService(eriliaManager.getIsPreProd()).addClaimWithFiles(
                        createPartFromString(eriliaManager.getUserObject().getIdTenant()),
                        createPartFromString(eriliaManager.getUserObject().getToken()),
                        createPartFromString(eriliaManager.getUserObject().getTokenID()),
                        createPartFromString(String.valueOf(currentClaim.getContractObject().getId())),
                        createPartFromString(String.valueOf(currentClaim.getClaimParamObject().getCategoryId())),
                        createPartFromString(String.valueOf(currentClaim.getClaimParamObject().getTypeId())),
                        createPartFromString(String.valueOf(currentClaim.getClaimParamObject().getReasonId())),
                        createPartFromString(String.valueOf(currentClaim.getClaimParamObject().getNatureId())),
                        createPartFromString(claimField),
                        attchmentFiles
                );
            }
        }

        // Only a validated form is sent. The form is hidden and the progress bar shown until the
        // callback closes the activity, and a failed check leaves the screen as it was.
        if (field_checked) {
            llDemand.setVisibility(View.INVISIBLE);
            pbAddClaim.setVisibility(View.VISIBLE);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.d(TAG, "addFollowCall " + response.toString());
                    // A reply with no body, an HTTP error, gets the failure message.
                    if (response.body() != null) {
                        try {
                            // The body is read once as a string and parsed. An IOException or
                            // JSONException falls through to the success toast below; for example,
                            // a non-JSON body yields the success message.
                            JSONObject jsonResponse = new JSONObject(response.body().string().toString());
                            if (jsonResponse.has("error")) {
                                JSONObject jsonError = jsonResponse.getJSONObject("error");
                                // Code "002" gets its own message. An error object with no "code"
                                // makes getString throw JSONException, which also ends at the
                                // success toast.
                                if (jsonError.getString("code").equals("002")) {
                                    Toast.makeText(getBaseContext(), "Une demande de changement d'attestation pour ce compte est d\u00e9j\u00e0 en cours", Toast.LENGTH_LONG).show();
                                    finish();
                                    return;
                                }
                            }
                            // Any other error object gets a generic "check your information"
                            // message before closing.
                            if (jsonResponse.has("error")) {
                                Toast.makeText(getBaseContext(), "Merci de v\u00e9rifier vos informations", Toast.LENGTH_LONG).show();
                                finish();
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getBaseContext(), "Votre demande a bien \u00e9t\u00e9 prise en compte et appara\u00eetra tr\u00e8s prochainement dans l'historique de vos demandes. Il n'est pas n\u00e9cessaire de la saisir \u00e0 nouveau.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getBaseContext(), SEND_ERROR, Toast.LENGTH_LONG).show();
                    }
                    // Reached after the success or no-body toasts, so every response ends the
                    // activity.
                    finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d(TAG, "addFollowCall KO " + t.getMessage());
                    // Network failure tells the user, then closes the activity.
                    Toast.makeText(getBaseContext(), SEND_ERROR, Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }



    /**
     * Wraps a string as a multipart/form-data text body. It is used for every text field in the
     * multipart calls.
     */
    private RequestBody createPartFromString(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Simple function that set ToolBar
     */
    private void setToolBar() {
        // The empty title leaves the toolbar showing only the up arrow enabled below. The status
        // bar is tinted with the app red.
        setTitle("");
        setSupportActionBar(toolbarHelpContact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.myrent_red));
    }

    /**
     * Compresses the picked images and hands them to the current claim view
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts empty and is passed to the view even when the request code differs, the result is
        // not OK or data is null. For example, cancelling the picker gives RESULT_CANCELED, so the
        // view receives an empty list.
        ArrayList<AttachmentObject> files = new ArrayList<AttachmentObject>();
        if (requestCode == 4444 && resultCode == RESULT_OK && data != null) {
            List<Image> images = ImagePicker.getImages(data);
            for (int i = 0; i < images.size(); i++) {
                File fileToCompress = new File(images.get(i).getPath());
                try {
                    // Each image is compressed into a new file. If one image fails with
                    // IOException, it is logged and skipped while the rest continue.
                    File compressedImageFile = new Compressor(this).compressToFile(fileToCompress);
                    System.out.println("TOTO" + compressedImageFile.exists());
                    System.out.println("TOTO" + compressedImageFile.isFile());
                    System.out.println("TOTO" + compressedImageFile.getPath());

                    // The attachment points at the compressed copy, not the picked original.
                    files.add(new AttachmentObject(compressedImageFile.getPath(), compressedImageFile.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "selected files " + files.toString());
        // Unlike onValidateAddClaim, every claim type is dispatched here, including MUTATION and
        // DOMICILIATION_PRO, whose views also receive the files.
        switch (currentClaim.getClaimType()) {
            case CHANGE_INSURANCE:
                ((InsuranceClaimView) currentClaimLayout).onFilePickerChange(files);
                break;
            case CHANGE_RIB:
                ((RibClaimView) currentClaimLayout).onFilePickerChange(files);
                break;
            case ONLY_ATTACHMENT:
                ((OnlyAttachmentClaimView) currentClaimLayout).onFilePickerChange(files);
                break;
            case COMMENTS_ATTACHMENT:
                ((CommentAttachmentClaimView) currentClaimLayout).onFilePickerChange(files);
                break;
            case RDV_COMMENTS_ATTACHMENT:
                ((RDVCommentAttachmentClaimView) currentClaimLayout).onFilePickerChange(files);
                break;
            case MUTATION:
                ((MutationClaimView) currentClaimLayout).onFilePickerChange(files);
                break;
            case DOMICILIATION_PRO:
                ((DomiciliationClaimView) currentClaimLayout).onFilePickerChange(files);
                break;
        }
    }
}
