/*
 * Displays the activity_condition layout and has no other behaviour.
 */
package apps.bkh.erilia.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import apps.bkh.erilia.R;

public class ConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition);

    }
}
