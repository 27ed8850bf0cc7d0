/*
 * Compound view pairing a title and an optional subtitle with a Spinner of string choices. One
 * init method must fill the spinner before getFieldValue is read, using either a caller-supplied
 * list or the numbers 1 to 31 as text. Its checkError overloads mirror those of CustomEditTextView
 * but always pass.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ClaimErrorType;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class CustomDaySpinner extends LinearLayout {

    @BindView(R.id.etRegisterField) Spinner etRegisterField;
    @BindView(R.id.tvRegisterTitle) TextView tvRegisterTitle;
    @BindView(R.id.tvRegisterSubtitle) TextView tvRegisterSubtitle;

    public CustomDaySpinner(Context context) {
        super(context);
        init();
    }

    public CustomDaySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDaySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activity_register_day, this);
        ButterKnife.bind(this);
    }

    /**
     * The adapter is built over datesFire, so an empty list leaves no selected item for
     * getFieldValue.
     */
    public void initRegisterObjectForBankFire(String title, final ArrayList<String> datesFire) {

        tvRegisterTitle.setText(title);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, datesFire);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        etRegisterField.setAdapter(adapter);
    }

    /**
     * With visible true, the spinner gets the strings 1 through 31, with no check against any
     * month's length. With visible false, only the title is hidden and no adapter is set.
     */
    public void initRegisterObject(String title, String hint, boolean visible) {

        if (visible) {
            tvRegisterTitle.setText(title);
            ArrayList<String> dateOfMonth = new ArrayList<>();
            for(int i = 1; i <= 31; i++){
                dateOfMonth.add(i+"");
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_item, dateOfMonth);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            etRegisterField.setAdapter(adapter);
        }
        else
            tvRegisterTitle.setVisibility(GONE);
    }

    public void initRegisterObject(String title, String hint) {
        initRegisterObject(title, hint, true);
    }

    public void initRegisterObject(String title, String hint, String subtitle) {
        initRegisterObject(title, hint, true);
        tvRegisterSubtitle.setVisibility(VISIBLE);
        tvRegisterSubtitle.setText(subtitle);
    }

    public void initClaimObject(String title, String hint) {
        initRegisterObject(title, hint, false);
    }

    /**
     * Requires an adapter holding at least one item, and initClaimObject on its own sets none.
     */
    public String getFieldValue() {
        return etRegisterField.getSelectedItem().toString();
    }

    /**
     * Both overloads return true in every state, so a form loop calling checkError on this view
     * never stops on it.
     */
    public boolean checkError() {

        return true;
    }

    public boolean checkError(ClaimErrorType claimErrorType) {

        return true;
    }

}
