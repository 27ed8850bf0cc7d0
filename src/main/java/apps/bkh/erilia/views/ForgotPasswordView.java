/*
 * Dialog that asks for a user name to start a password reset. When the submit button is tapped it
 * checks that the field is not empty. If it is filled, it posts a ForgotPasswordObject carrying
 * the name on the default EventBus and closes, leaving the request itself to whichever subscriber
 * handles that event. Each constructor sets the content view and binds before the dialog is used.
 */
package apps.bkh.erilia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ForgotPasswordObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class ForgotPasswordView extends Dialog {
    @BindView(R.id.etForgotUserName)
    EditText etForgotUserName;

    public ForgotPasswordView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.activity_login_forgot_pwd);
        ButterKnife.bind(this);
    }

    public ForgotPasswordView(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected ForgotPasswordView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @OnClick(R.id.btUserForgot)
    public void onUserForgot() {
        // Rejects only the exact empty string; input made only of spaces is posted as it is. On an
        // empty field the error shows on the field and the dialog stays open.
        if (etForgotUserName.getText().toString().equals("")) {
            etForgotUserName.setError("Merci de remplir ce champ");
        } else {
            String userName = etForgotUserName.getText().toString();
            EventBus.getDefault().post(new ForgotPasswordObject(userName));
            dismiss();
        }
    }
}
