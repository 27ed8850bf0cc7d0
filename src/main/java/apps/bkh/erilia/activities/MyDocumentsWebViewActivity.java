/*
 * Shows a tenant's document area for one contract in a WebView and lets the user save the files it
 * offers. onCreate asks for external storage write permission on Android 6.0 and later. It builds
 * the page URL from the signed-in user's credentials and the contract passed in the intent, and
 * picks the pre-production or production base from the manager flag. A download listener hands
 * each file to the system DownloadManager, but only while the permission is granted. Back and the
 * toolbar's up arrow step back through the WebView history before leaving the screen.
 */
package apps.bkh.erilia.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.models.ContractAppObject;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MyDocumentsWebViewActivity extends BaseActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.wbMyDocuments)
    WebView wbMyDocuments;
    @BindView(R.id.toolbarHelp)
    Toolbar toolbarHelp;
    private ContractAppObject currentContract;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_documents_webview);
        ButterKnife.bind(this);
        setToolBar();


        // Below Android 6.0 the permission is granted at install, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }


        // The caller must put a ContractAppObject under "CURRENT_CONTRACT"; without it the
        // reference lookup below throws.
        currentContract = (ContractAppObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");
        wbMyDocuments.getSettings().setJavaScriptEnabled(true);
        final String token = eriliaManager.getUserObject().getToken();
        final String tokenID = eriliaManager.getUserObject().getTokenID();
        final String idTenant = eriliaManager.getUserObject().getIdTenant();
        // Every "|" and "L" character is removed from the contract reference, so "L12|34" becomes
        // "1234".
        final String idLease = currentContract.getContractObject().getReference().replace("|", "").replace("L","");

        String baseUrl = "";
        if (eriliaManager.getIsPreProd()) {
            baseUrl = EriliaConfiguration.MY_DOCUMENTS_BASE_URL_PREPROD;
        }
        else {
            baseUrl = EriliaConfiguration.MY_DOCUMENTS_BASE_URL_PROD;
        }

        // For example, token "t", token id "i", tenant "n" and lease "1234" give the base URL
        // followed by "app/documents/t/i/n/1234".
        final String url = baseUrl + "app/documents/" + token + "/" + tokenID + "/" + idTenant + "/" + idLease;
        wbMyDocuments.getSettings().setJavaScriptEnabled(true);
        // Logs each navigated URL. Returning the superclass result, which is false, keeps
        // navigation inside this WebView.
        wbMyDocuments.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("WebView", url);
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        wbMyDocuments.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Permission is checked again at download time because the user may have refused
                // or revoked it since onCreate.
                if (checkPermission()) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    // Copies the WebView's cookies for this URL so the DownloadManager request
                    // carries the same session as the page.
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Téléchargement du fichier");
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file name is guessed from the URL, the Content-Disposition header and
                    // the MIME type, and the file goes to the public Downloads folder.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Téléchargement du fichier", Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Téléchargement impossible par manque d'autorisation. Veuillez modifier les autorisations de l'application dans vos paramètres.", Toast.LENGTH_LONG).show();
                }
            }
        });
        wbMyDocuments.loadUrl(url);
    }


    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        // When the system says a rationale should be shown, only a toast is displayed and no
        // request is made, so the user must then grant the permission in the app settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Autoriser l'écriture de stockage externe nous permet de stocker les fichier sur votre téléphone. Veuillez accepter cette autorisation dans les paramètres de l'application.", Toast.LENGTH_LONG).show();

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The result is only logged; a later download checks the permission again, so
                // nothing else needs updating here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Autorisation accordée, vous pouvez maintenant utiliser le lecteur local.");
                } else {
                    Log.e("value", "Autorisation refusée, vous ne pouvez pas utiliser le lecteur local.");
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the WebView has history, it steps back and returns false. With no history left, it
        // runs the superclass back handling, which leaves the screen, and returns true.
        if (wbMyDocuments.canGoBack()) {
            wbMyDocuments.goBack();
            return false;
        } else {
            super.onBackPressed();
            return true;
        }
    }

    private void setToolBar() {
        setTitle("");
        setSupportActionBar(toolbarHelp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        if (wbMyDocuments.canGoBack()) {
            wbMyDocuments.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
