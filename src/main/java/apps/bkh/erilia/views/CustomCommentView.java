/*
 * Compound LinearLayout that inflates a comment layout holding a title and a text field. Callers
 * set the title with initCustomComment, read the text, and can flag the field with a fixed error
 * message.
 */
package apps.bkh.erilia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.bkh.erilia.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CustomCommentView extends LinearLayout {

    @BindView(R.id.etRegisterField)
    EditText etRegisterField;
    @BindView(R.id.tvRegisterTitle) TextView tvRegisterTitle;

    public CustomCommentView(Context context) {
        super(context);
        init();
    }

    public CustomCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.claim_comment, this);
        // Binding must follow inflate, because the bound ids exist only once the layout's children
        // have been added to this view.
        ButterKnife.bind(this);
    }

    public void initCustomComment(String title) {
        tvRegisterTitle.setText(title);
    }

    public String getFieldValue() {
        return etRegisterField.getText().toString();
    }
    
    public void setError() {
        etRegisterField.setError("Ce champ ne peut pas être vide.");
    }

    /**
     * Returns the same text as getFieldValue, since both read etRegisterField.
     */
    public String getComment() {
        return etRegisterField.getText().toString();
    }

}
