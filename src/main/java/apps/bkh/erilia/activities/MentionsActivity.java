/*
 * Shows a local HTML page from the app's assets in a WebView with JavaScript enabled, with the
 * view bound through ButterKnife.
 */
package apps.bkh.erilia.activities;

import android.os.Bundle;
import android.webkit.WebView;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MentionsActivity extends BaseActivity {

    @BindView(R.id.wbPayRent)
    WebView wbPayRent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_activity);
        // bind must follow setContentView, because it looks the WebView up in the inflated layout.
        ButterKnife.bind(this);
        wbPayRent.getSettings().setJavaScriptEnabled(true);
        wbPayRent.loadUrl("file:///android_asset/mention_legal.html");
    }
}
