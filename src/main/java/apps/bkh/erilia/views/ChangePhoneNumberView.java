/*
 * A dialog for editing three phone numbers: main, work and mobile. The main constructor binds the
 * layout and then pre-fills the fields. The confirm button closes the dialog and posts the current
 * texts as a ContactInfoObject on the default EventBus for a subscriber to save.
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
import apps.bkh.erilia.models.ContactInfoObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneNumberView extends Dialog {

    @BindView(R.id.etAccountPhone)
    EditText etAccountPhone;
    @BindView(R.id.etAccountPhoneWork)
    EditText etAccountPhoneWork;
    @BindView(R.id.etAccountPhoneMobile)
    EditText etAccountPhoneMobile;

    public ChangePhoneNumberView(@NonNull Context context, String mainPhone, String mobilePhone, String workPhone) {
        super(context);
        // Binding must come before the setText calls, or the EditText fields would still be null.
        init();
        // The constructor takes main, mobile, work, but the posted object takes main, work,
        // mobile; keep both orders in mind when editing.
        etAccountPhone.setText(mainPhone);
        etAccountPhoneMobile.setText(mobilePhone);
        etAccountPhoneWork.setText(workPhone);
    }

    private void init() {
        setContentView(R.layout.activity_account_change_number);
        ButterKnife.bind(this);
    }

    public ChangePhoneNumberView(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);


    }

    protected ChangePhoneNumberView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @OnClick(R.id.btUserForgot)
    public void onUserForgot() {
        // Closes the dialog before posting, so subscribers run after it is gone.
        dismiss();
        // Texts are sent as typed; an empty field becomes an empty string, not null.
        EventBus.getDefault().post(new ContactInfoObject(
                etAccountPhone.getText().toString(),
                etAccountPhoneWork.getText().toString(),
                etAccountPhoneMobile.getText().toString())
        );
    }
}
