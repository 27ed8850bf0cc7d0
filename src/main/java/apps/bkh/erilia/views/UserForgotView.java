/*
 * Dialog that asks for a user name and a contract reference; once both are filled, it posts them
 * as a ForgotUserObject on the default EventBus and closes. Only the single-argument constructor
 * sets the content and binds the fields.
 */
package apps.bkh.erilia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ForgotUserObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class UserForgotView extends Dialog {
    @BindView(R.id.etForgotUserName)
    EditText etForgotUserName;
    @BindView(R.id.etForgotContract)
    EditText etForgotContract;

    public UserForgotView(Context context) {
        super(context);
        init();
    }

    /**
     * setContentView must come before binding, since the edit texts live in that layout.
     */
    private void init() {
        setContentView(R.layout.activity_login_forgot_user);
        ButterKnife.bind(this);

    }

    public UserForgotView(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserForgotView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @OnClick(R.id.btUserForgot)
    public void onUserForgot() {
        // Fields are checked in order and only the first empty one gets an error. Text made only
        // of spaces counts as filled, since only the exact empty string is rejected.
        if (etForgotUserName.getText().toString().equals("")) {
            etForgotUserName.setError("Merci de remplir ce champ");
        } else if (etForgotContract.getText().toString().equals("")) {
            etForgotContract.setError("Merci de remplir ce champ");
        } else {

            String userName = etForgotUserName.getText().toString();
            String forgotContract = etForgotContract.getText().toString();
            EventBus.getDefault().post(new ForgotUserObject(userName, forgotContract));
            dismiss();
        }
    }

}
