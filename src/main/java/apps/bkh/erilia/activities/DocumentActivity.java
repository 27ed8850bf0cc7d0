/*
 * Displays one tenant document chosen on the previous screen and lets the user open it or have it
 * sent by email. onCreate reads the intent extras into fields, onStart fills the title and date
 * and subscribes to the event bus, and both buttons route through openDoc. For the charges
 * regularisation type, the file is fetched through downloadRegulCharges and getFile,
 * Base64-decoded and passed to ViewImageActivity through its static fields. Other types first
 * request storage permissions and then ask eriliaManager to download. The redirected flag links
 * redirectToDownload to onResume, which restores the content after a request.
 */
package apps.bkh.erilia.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.DocumentObject;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.utils.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class DocumentActivity extends BaseActivity {

    public static String TAG = "DocumentActivity";

    @BindView(R.id.tvDocDate)
    TextView tvDocDate;

    @BindView(R.id.tvDocumentTitle)
    TextView tvDocumentTitle;

    @BindView(R.id.tvActionBarTitle)
    TextView tvActionBarTitle;

    @BindView(R.id.llDateLayout)
    LinearLayout llDateLayout;

    @BindView(R.id.pbDocument)
    ProgressBar pbDocument;

    @BindView(R.id.llDocument)
    LinearLayout llDocument;

    /**
     * Set only for the receipt type, from the CURRENT_DOC extra; when it is null, otherDocUrl is
     * used instead and the date row is hidden.
     */
    private DocumentObject currentDoc;

    /**
     * True between a download request in redirectToDownload and the next onResume.
     */
    private Boolean redirected = false;

    private int contractID = -1;
    /**
     * Reset at each openDoc call and set when either storage permission is denied during that
     * attempt.
     */
    private boolean error = false;

    private String currentDocType = "";
    private String otherDocUrl;
    /**
     * Position of the document type chosen on the previous screen; 1 and 3 select different
     * download paths, and it is -1 when the extra is absent.
     */
    private int currentType = -1;

    /**
     * Date from the previous screen's picker, used for the charges regularisation request.
     */
    private String currentDocDate = null;

    @OnClick(R.id.tvDocNewSearch)
    public void onNewSearchClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_document);

        ButterKnife.bind(this);

        currentDocType = getIntent().getStringExtra("CURRENT_DOC_TYPE");
        currentType = getIntent().getIntExtra("DOC_TYPE", -1);
        currentDocDate = getIntent().getStringExtra("DOC_DATE");

        // The type of the CURRENT_DOC extra depends on this label: a serialized DocumentObject for
        // receipts and a URL string otherwise, so the label must match the one sent by
        // DocumentsActivity.
        if (currentDocType.equals("Quittance de loyer")) {
            currentDoc = (DocumentObject) getIntent().getSerializableExtra("CURRENT_DOC");
        } else {
            otherDocUrl = getIntent().getStringExtra("CURRENT_DOC");
        }

        contractID = getIntent().getIntExtra("CURRENT_CONTRACT_ID", -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        initDocument();

        // Registered here and unregistered in onStop, so failure events only arrive while the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        System.out.println(redirected);

        // Restores the content hidden by redirectToDownload once the user returns; clearing the
        // flag keeps later resumes from repeating it.
        if (redirected) {
            redirected = false;
            llDocument.setVisibility(View.VISIBLE);
            pbDocument.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EriliaEvent event) {
        // Other event types are ignored; a load failure ends this screen after showing the
        // message.
        if (event.getEventType() == EriliaEventType.FAIL_LOADING_DOC) {
            Toast.makeText(this, "Nous n'avons pas pu récuperer ce document, merci de réesayer plus tard", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void initDocument() {
        // Only the receipt path carries a date to show; the URL-based types hide the whole date
        // row.
        if (this.currentDoc != null) {
            tvDocDate.setText(DateUtil.docDateToString(currentDoc.getDate()));
            tvActionBarTitle.setText(currentDocType);
            tvDocumentTitle.setText(currentDocType);
        } else {
            llDateLayout.setVisibility(View.GONE);
            tvActionBarTitle.setText(currentDocType);
            tvDocumentTitle.setText(currentDocType);
        }
    }

    @OnClick(R.id.btDocOpen)
    public void onDocOpen() {
        openDoc(false);
    }

    @OnClick(R.id.btDocMail)
    public void onDocMail() {
        openDoc(true);
    }

    public void openDoc(boolean isEmail) {
        this.error = false;
        System.out.println(this.currentDoc);

        // Type 3 fetches through the API directly, without the storage permission request, and
        // does not use isEmail.
        if(currentType == 3) {

            eriliaManager.downloadRegulCharges(new DocumentsActivity.UpdateCallbackInterface() {
                @Override
                public void onFetchFinished(JSONObject output) {
                    // A null result means the fetch failed; otherwise its NOM field names the file
                    // passed to downloadImage.
                    if (output == null) {
                        Toast.makeText(DocumentActivity.this, "Nous n'avons pas pu récuperer ce document, merci de réesayer plus tard", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            downloadImage(output.getString("NOM") );
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DocumentActivity.this, "Nous n'avons pas pu récuperer ce document, merci de réesayer plus tard", Toast.LENGTH_LONG).show();
                        }
                        System.out.println(output);
                    }
                }
            }, currentDocDate);
        }
        else {
            // requestEach emits one Permission per requested name, so onNext runs once for write
            // and once for read.
            new RxPermissions(DocumentActivity.this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Subscriber<Permission>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(TAG, "onError " + e.getMessage());
                        }

                        @Override
                        public void onNext(Permission permission) {
                            Log.d(TAG, "onNext " + permission.name + " " + permission.granted);

                            switch (permission.name) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                case Manifest.permission.READ_EXTERNAL_STORAGE:
                                    // A denial of either permission marks the attempt as failed;
                                    // the break leaves only the switch.
                                    if (!permission.granted) {
                                        error = true;
                                        break;
                                    }

                            }

                            Log.d(TAG, "onNext" + error);

                            // Only the read result triggers the download, and only if no denial
                            // was recorded before it in this attempt. For example, if write is
                            // denied, error is set and the later read event does nothing even when
                            // read is granted.
                            if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && !error) {
                                Log.d(TAG, "ok");

                                redirectToDownload(isEmail);


                                Log.d(TAG, "ok");

                            }
                        }
                    });
        }
    }

    /**
     * Requests the file by name with the user's tenant id and tokens, and expects a body shaped as
     * getFileData.data holding Base64 content.
     */
    private void downloadImage(String docName) {
        network.getApiService(eriliaManager.getIsPreProd()).getFile(eriliaManager.getUserObject().getIdTenant(),
                eriliaManager.getUserObject().getToken(), eriliaManager.getUserObject().getTokenID(), docName).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, retrofit2.Response<JsonElement> response) {
                // If the body is empty, or lacks getFileData or a non-null data field, the request
                // ends with no message.
                if (response.body() == null) {
                } else {
                    JsonObject jsonObject =  response.body().getAsJsonObject();
                    if(jsonObject.has("getFileData")) {
                        JsonObject jsData = jsonObject.getAsJsonObject("getFileData");

                        if (jsData.has("data") && !jsData.get("data").isJsonNull()) {
                            try {
                                Log.d(TAG, "New bitmap downloaded "+jsData.get("data").getAsString());
                                downloadFile(jsData.get("data").getAsString(), docName);


                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network or parse failures only show the error message; the screen stays open.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Chooses the viewer payload by whether the file name contains .pdf: for example, "x.pdf"
     * sends the raw bytes and "x.jpg" sends a decoded Bitmap.
     */
    private void downloadFile(String data, String fileName) throws IOException {
        Bitmap bitmap = null;
        if(fileName.contains(".pdf")) {
            byte[] decodedData = Base64.decode(data, Base64.NO_WRAP);
            Log.d(TAG, "New pdf downloaded");
            // Clearing the other static field means ViewImageActivity sees exactly one payload
            // from this request.
            ViewImageActivity.regulBitmap = null;
            ViewImageActivity.regulPdf = decodedData;
            Intent intent = new Intent(this, ViewImageActivity.class);
            startActivity(intent);
        } else {
            byte[] decodedData = Base64.decode(data, Base64.NO_WRAP);
            // BitmapFactory returns null for data it cannot decode, and in that case a null bitmap
            // is handed to the viewer.
            bitmap = BitmapFactory.decodeByteArray(decodedData, 0, decodedData.length);

            Log.d(TAG, "New bitmap downloaded");
            ViewImageActivity.regulBitmap = bitmap;
            ViewImageActivity.regulPdf = null;
            Intent intent = new Intent(this, ViewImageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Hides the content behind the progress bar while eriliaManager performs the download; the
     * content comes back in onResume, or the screen closes on a FAIL_LOADING_DOC event.
     */
    private void redirectToDownload(boolean isEmail) {
        llDocument.setVisibility(View.INVISIBLE);
        pbDocument.setVisibility(View.VISIBLE);

        // Receipts are requested by contract and document date; other types pass the URL built on
        // the previous screen, with a label that depends on currentType.
        if (currentDoc != null) {
            eriliaManager.downloadDocument(contractID, currentDoc.getDate(), "quittances", isEmail);
            redirected = true;
        } else {
            if (currentType == 1) {
                eriliaManager.downloadDocumentUrl(otherDocUrl, contractID, isEmail, "Avis d'échéance");
            } else {
                eriliaManager.downloadDocumentUrl(otherDocUrl, contractID, isEmail, "Attestation De Loyer");
            }

            redirected = true;
        }
    }
}
