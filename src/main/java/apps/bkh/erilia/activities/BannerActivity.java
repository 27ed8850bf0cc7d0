package apps.bkh.erilia.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Weekly banner over the home screen; opening it records the time, which EriliaActivity reads to
 * show it again a week later.
 */
public class BannerActivity extends BaseActivity {

    @BindView(R.id.closeButton)
    Button bClose;

    @BindView(R.id.ivBanner)
    ImageView ivBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        ButterKnife.bind(this);

        SharedPreferences preferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        preferences.edit().putLong("LAST_BANNER", System.currentTimeMillis()).apply();

        bClose.setOnClickListener(v -> onCloseClick());
    }

    public void onCloseClick() {
        finish();
    }
}
