/*
 * Shows help content in a WebView: either the contact page for the current contract, or the FAQ
 * page, optionally narrowed to a category. onCreate reads the contract, the isContact flag and the
 * category id from the launching Intent. It builds both URLs from the environment base path and
 * the logged-in user's identifiers, installs a WebViewClient that reroutes some links, and loads
 * the first page. Back and up navigation walk the WebView history before leaving the activity.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;
import apps.bkh.erilia.configuration.EriliaConfiguration;
import apps.bkh.erilia.manager.FAQLinkManager;
import apps.bkh.erilia.models.ContractAppObject;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.net.URISyntaxException;

public class FAQWebViewActivity extends BaseActivity {
    @BindView(R.id.wbPayRent)
    WebView wbPayRent;

    @BindView(R.id.toolbarHelp)
    Toolbar toolbarHelp;

    /**
     * Read from the "isContact" extra; true loads the contact page instead of the FAQ.
     */
    private boolean isContact = false;

    /**
     * Appended to the FAQ base path as it stands, so it must already carry any separator it needs.
     */
    private String categoryId = null;

    private ContractAppObject currentContract;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqwebview);
        ButterKnife.bind(this);

        setToolBar();

        //LOAD PAGE
        currentContract = (ContractAppObject)getIntent().getSerializableExtra("CURRENT_CONTRACT");
        isContact = getIntent().getBooleanExtra("isContact",false);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        // Without a contract extra, the WebView stays blank: no client, no JavaScript setting and
        // no page load happen.
        if (currentContract == null)
            return;


        // The base path follows the environment flag, so pre-production logins reach the
        // pre-production server.
        final String contactPath = eriliaManager.getIsPreProd() ? EriliaConfiguration.API_SEARCH_PREPROD : EriliaConfiguration.API_SEARCH_PROD;
        // Segments in order: token, token id, tenant id, contract reference; for example base +
        // "/contacts/T/I/N/R".
        final String contactUrl = contactPath + "/contacts/" +
                eriliaManager.getUserObject().getToken() + "/" +
                eriliaManager.getUserObject().getTokenID() + "/" +
                eriliaManager.getUserObject().getIdTenant() + "/" +
                currentContract.getContractObject().getReferenceInt();

        wbPayRent.getSettings().setJavaScriptEnabled(true);
        wbPayRent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebView", url);
                // Links to the help contacts page are replaced by this user's own contact URL and
                // consumed.
                if (url.contains(EriliaConfiguration.HELP_CONTACTS_URL)) {
                    Log.d("FAQ", "FAQ contacts");
                    wbPayRent.loadUrl(contactUrl);
                    return true;
                } else {
                    if (url.startsWith("intent")) { // 'intent' URLs may carry a browser fallback URL
                        try {
                            // An intent URL whose browser_fallback_url extra is http or https
                            // loads that fallback in place. Any other intent URL, or one that
                            // fails to parse, goes to FAQLinkManager like an ordinary link.
                            String fallbackUrl = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getStringExtra("browser_fallback_url");
                            if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                                wbPayRent.loadUrl(fallbackUrl);
                                return true;
                            } else {
                                return FAQLinkManager.getRedirection(url, FAQWebViewActivity.this, currentContract);
                            }
                        } catch (URISyntaxException e) {
                            return FAQLinkManager.getRedirection(url, FAQWebViewActivity.this, currentContract);
                        }
                    }
                    // Under the WebViewClient contract, a true result means the WebView skips the
                    // URL and false means it loads it.
                    return FAQLinkManager.getRedirection(url, FAQWebViewActivity.this, currentContract);
                }
            }
        });

        String faqPath = eriliaManager.getIsPreProd() ? EriliaConfiguration.API_SEARCH_PREPROD : EriliaConfiguration.API_SEARCH_PROD;
        System.out.println("HERE " + faqPath);
        if(isContact){
            wbPayRent.loadUrl(contactUrl);
        } else {
            if(categoryId != null){
                // For example, a category id of "12" gives base + "12"; no slash is added.
                faqPath += categoryId;
            }
            wbPayRent.loadUrl(faqPath);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With history, it steps back and returns false; otherwise it leaves through the base back
        // handling and returns true.
        if (wbPayRent.canGoBack()) {
            wbPayRent.goBack();
            return false;
        }else{
            // Calling super.onBackPressed bypasses this class's override, so the history check is
            // not repeated.
            super.onBackPressed();
        }

        return true;
    }

    /**
     * Accepts only http and https, case-insensitively; a URL with no scheme gives null and is
     * rejected.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    private void setToolBar() {
        setTitle("");

        setSupportActionBar(toolbarHelp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed(){
        if (wbPayRent.canGoBack()) {
            wbPayRent.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
