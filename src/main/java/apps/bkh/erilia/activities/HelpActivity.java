/*
 * Help menu screen. It sets up a toolbar with an up arrow, tints the status bar with the help
 * colour, and opens the contacts list when the contact row is tapped.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import apps.bkh.erilia.R;
import apps.bkh.erilia.utils.ViewTool;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.toolbarHelp)
    Toolbar toolbarHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        ViewTool.colorStatusBar(getWindow(), this, getResources().getColor(R.color.help_orange));

        setToolBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // closeFocus comes from BaseActivity and runs on every start, including the return from
        // the contacts screen.
        closeFocus();
    }

    private void setToolBar() {
        setTitle("");

        setSupportActionBar(toolbarHelp);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.llContact)
    public void onContactClick() {
        startActivity(new Intent(this, HelpContactsActivity.class));
    }

}
