/*
 * Compound form field with a title, an edit text, and optional subtitle, description and prefix
 * texts, set up by an initRegisterObject overload or by initClaimObject. Every overload funnels
 * through the three-argument form, which sets or hides the title and always sets the hint.
 * checkError validates the text; on failure it marks the field with an error message and returns
 * false. The typed overload adds length rules for BIC and IBAN.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ClaimErrorType;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CustomEditTextView extends LinearLayout {

    @BindView(R.id.etRegisterField) EditText etRegisterField;
    @BindView(R.id.tvRegisterTitle) TextView tvRegisterTitle;
    @BindView(R.id.tvRegisterSubtitle) TextView tvRegisterSubtitle;
    @BindView(R.id.tvRegisterPreField) TextView tvRegisterPreField;
    @BindView(R.id.tvRegisterDescription) TextView tvRegisterDescription;

    public CustomEditTextView(Context context) {
        super(context);
        init();
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activity_register_object, this);
        ButterKnife.bind(this);
    }

    /**
     * When visible is false the title is hidden rather than set, but the hint is still applied.
     */
    public void initRegisterObject(String title, String hint, boolean visible) {
        if (visible)
            tvRegisterTitle.setText(title);
        else
            tvRegisterTitle.setVisibility(GONE);

        etRegisterField.setHint(hint);
    }

    public void initRegisterObject(String title, String hint) {
        initRegisterObject(title, hint, true);
    }

    public void initRegisterObject(String title, String hint, String subtitle) {
        initRegisterObject(title, hint, true);
        tvRegisterSubtitle.setVisibility(VISIBLE);
        tvRegisterSubtitle.setText(subtitle);
    }

    public void initRegisterObject(String title, String hint, Spanned description) {
        initRegisterObject(title, hint, true);
        tvRegisterDescription.setVisibility(VISIBLE);
        tvRegisterDescription.setText(description);
    }

    /**
     * The right padding of 25 is in pixels and spaces the prefix text from what follows. Unlike
     * the description, the prefix keeps whatever visibility the layout declares.
     */
    public void initRegisterObject(String title, String hint, Spanned description, String preField) {
        initRegisterObject(title, hint, true);
        tvRegisterDescription.setVisibility(VISIBLE);
        tvRegisterDescription.setText(description);
        tvRegisterPreField.setText(preField);
        tvRegisterPreField.setPadding(0, 0, 25, 0);
    }

    public void initClaimObject(String title, String hint) {
        initRegisterObject(title, hint, false);
    }

    public String getFieldValue() {
        return etRegisterField.getText().toString();
    }

    public void setError() {
        etRegisterField.setError("Ce champ ne peut pas être vide.");
    }

    public void setError(String error) {
        etRegisterField.setError(error);
    }

    /**
     * Only empty text fails, so whitespace-only input counts as filled.
     */
    public boolean checkError() {

        if (etRegisterField.getText().length() == 0) {
            setError();
            return false;
        }
        return true;
    }

    public boolean checkError(ClaimErrorType claimErrorType) {

        // The empty check runs first, so an empty BIC gets the generic message rather than the BIC
        // one.
        if (checkError()) {
            switch (claimErrorType)
            {
                case ERROR_BIC:
                    // A valid BIC is 8 to 11 characters inclusive, so 7 or 12 characters fail
                    // while 8 and 11 pass. Length counts every character, spaces included.
                    if (etRegisterField.length() < 8 || etRegisterField.length() > 11) {
                        setError("Merci de vérifier la validité de votre BIC");
                        return false;
                    }
                    break;

                case ERROR_IBAN:
                    // Accepts 27 to 34 characters inclusive, so a 26-character value fails and a
                    // 34-character one passes.
                    if (etRegisterField.length() < 27 || etRegisterField.length() > 34) {
                        setError("Merci de vérifier la validité de votre IBAN");
                        return false;
                    }
                    break;

                default:
                    break;
            }

            return true;
        }
        return false;
    }

}
