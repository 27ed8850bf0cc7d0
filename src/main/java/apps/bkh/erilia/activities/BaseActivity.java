package apps.bkh.erilia.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import apps.bkh.erilia.configuration.EriliaApplication;
import apps.bkh.erilia.http.APINetwork;
import apps.bkh.erilia.manager.EriliaManager;

import javax.inject.Inject;

/**
 * Parent of every screen: receives the shared network and manager from the application's
 * component, and goes back when the Up arrow is pressed.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    APINetwork network;

    @Inject
    EriliaManager eriliaManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EriliaApplication.getEriliaComponent().inject(this);
    }

    /**
     * Hides the keyboard and removes the focus from the field that holds it.
     */
    public void closeFocus() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
