/*
 * Shows the privacy policy screen: once the views are bound, it sets the header title and loads a
 * bundled HTML asset into a WebView with JavaScript enabled.
 */
package apps.bkh.erilia.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ConfidentialiteActivity extends BaseActivity {

    @BindView(R.id.ivLogoActionbar)
    TextView tvTitle;
    @BindView(R.id.wbPayRent)
    WebView wbPayRent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mention_activity);

        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        tvTitle.setText("Politique de confidentialité");

        // Set the main WebView parameters
        WebSettings ws = wbPayRent.getSettings();
        ws.setJavaScriptEnabled(true);

        wbPayRent.loadUrl("file:///android_asset/confidentialite.html");

    }
}
