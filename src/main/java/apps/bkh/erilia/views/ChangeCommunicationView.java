/*
 * A dialog with an e-mail checkbox and an SMS checkbox for the user's contact preferences.
 * initCommunication pre-checks the boxes from integer flags. The confirm button closes the dialog
 * and posts the choices as a ContactSubObject on the default EventBus, so a subscriber elsewhere
 * receives them.
 */
package apps.bkh.erilia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ContactSubObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class ChangeCommunicationView extends Dialog {

    @BindView(R.id.cbEmail)
    CheckBox cbEmail;
    @BindView(R.id.cbSMS)
    CheckBox cbSMS;

    public ChangeCommunicationView(@NonNull Context context) {
        super(context);
        // This constructor inflates and binds the layout, so initCommunication and the button tap
        // can reach the checkboxes.
        init();
    }

    private void init() {
        setContentView(R.layout.activity_account_change_communication);
        ButterKnife.bind(this);
    }

    public ChangeCommunicationView(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ChangeCommunicationView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only the value 1 checks a box, and nothing unchecks one; for example, (1, 0) checks e-mail
     * and leaves SMS in its layout default.
     */
    public void initCommunication(int sendEmail, int sendSMS) {
        if (sendEmail == 1) {
            cbEmail.setChecked(true);
        }
        if (sendSMS == 1) {
            cbSMS.setChecked(true);
        }
    }

    @OnClick(R.id.btUserForgot)
    public void onUserForgot() {
        // Dismissing before posting closes the dialog before any subscriber runs.
        dismiss();
        // The arguments are SMS first, then e-mail, each as "1" or "0"; this is the reverse of
        // initCommunication's order.
        EventBus.getDefault().post(new ContactSubObject(
                cbSMS.isChecked() ? "1" : "0",
                cbEmail.isChecked() ? "1" : "0")
        );
    }
}
