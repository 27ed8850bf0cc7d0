/*
 * Shows the bank payment page for a PaymentObject passed in the intent. eriliaManager sends the
 * payment request and returns the response body through UpdateCallbackInterface. The HTML from
 * that body is loaded into the web view with the bank URL as its base. A WebViewClient watches
 * navigation and closes the screen when the return URL is reached.
 */
package apps.bkh.erilia.activities;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.PaymentObject;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.ResponseBody;

public class PayRentWebViewActivity extends BaseActivity {

  @BindView(R.id.wbPayRent)
  WebView wbPayRent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payrentwebview);
    ButterKnife.bind(this);
    final PaymentObject paymentObject  = (PaymentObject) getIntent().getExtras().get("PAYMENT_OBJECT");
    Log.d("heloo", "heee "+ paymentObject);
    if(paymentObject != null){
      // JavaScript is enabled before any page content is loaded into the web view.
      wbPayRent.getSettings().setJavaScriptEnabled(true);
      wbPayRent.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          Log.d("WebView", url);
          // The payment provider redirects here once the payment is done
          if (url.contains("/paiement-systempay/response")) {
            PayRentWebViewActivity.this.finish();
            // Returning true stops the web view from loading the return page, since the screen is
            // closing.
            return true;
          }
          return false;
        }
      });
      eriliaManager.sendWebviewRequest(paymentObject, new UpdateCallbackInterface() {
        @Override
        public void onResponseWebviewRequest(ResponseBody responseBody) {
          try {
            String mime = responseBody.contentType().toString();
            String encoding = "UTF-8";

            String data = responseBody.string();
            // With the bank URL as base, relative links and form targets in the returned HTML
            // resolve against that site; the MIME type comes from the response, while the charset
            // is always taken as UTF-8.
            wbPayRent.loadDataWithBaseURL(paymentObject.getBankUrl(), data, mime, encoding, "");
          } catch (Exception e) {

          }

        }
      });
    }
  }

  /**
   * Callback through which eriliaManager hands the response body back to this activity.
   */
  public interface UpdateCallbackInterface {
    void onResponseWebviewRequest(ResponseBody response);
  }
}
