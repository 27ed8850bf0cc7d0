/*
 * Collects the registration fields, checks that each is filled, and hands them to the manager's
 * userRegister. The screen then waits on the default EventBus and closes itself when a REGISTER_OK
 * event arrives. Its subscription lives only between onStart and onStop, so an answer that comes
 * while the screen is stopped is not seen by it.
 */
package apps.bkh.erilia.activities;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.event.EriliaEvent;
import apps.bkh.erilia.models.event.EriliaEventType;
import apps.bkh.erilia.views.CustomDatePickerView;
import apps.bkh.erilia.views.CustomEditTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration form, opened from the sign-in screen; it closes once the server accepted the
 * registration.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Each field is a custom view holding its own EditText, and each stays null until onCreate
     * finds it by id.
     */
    CustomEditTextView cetEmail;
    CustomEditTextView cetLastName;
    CustomEditTextView cetFirstName;
    CustomDatePickerView cdpBirthDate;
    CustomEditTextView cetContract;
    CustomEditTextView cetPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        cetEmail = findViewById(R.id.cetRegisterEmail);
        cetLastName = findViewById(R.id.cetRegisterLastName);
        cetFirstName = findViewById(R.id.cetRegisterFirstName);
        cdpBirthDate = findViewById(R.id.cdpRegisterBirthDate);
        cetContract = findViewById(R.id.cetRegisterContract);
        cetPassword = findViewById(R.id.cetRegisterPassword);

        // initRegisterObject takes the label first and the hint second; the birth date picker gets
        // a label only.
        cetEmail.initRegisterObject("Adresse email", "email@exemple.fr");
        cetLastName.initRegisterObject("Nom", "Nom");
        cetFirstName.initRegisterObject("Prénom", "Prénom");
        cdpBirthDate.initCustomDatePicker("Date de naissance");
        cetContract.initRegisterObject("Numéro de contrat", "Numéro de contrat");
        cetPassword.initRegisterObject("Mot de passe", "Mot de passe");
        ((EditText) cetPassword.findViewById(R.id.etRegisterField))
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Button btRegister = findViewById(R.id.btRegisterValidate);
        btRegister.setOnClickListener(v -> onRegisterClick());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    public void onRegisterClick() {
        // Every field is checked so that each empty one shows its error.
        boolean isValid = cetEmail.checkError();
        // The call stands left of && so that it still runs after an earlier field has failed; with
        // isValid first, the first false would skip the calls after it.
        isValid = cetLastName.checkError() && isValid;
        isValid = cetFirstName.checkError() && isValid;
        isValid = cetContract.checkError() && isValid;
        isValid = cetPassword.checkError() && isValid;
        if (isValid) {
            // The arguments give the first name before the last name, the reverse of the screen's
            // order, and the birth date is sent as picked, with no check here.
            eriliaManager.userRegister(cetEmail.getFieldValue(), cetFirstName.getFieldValue(), cetLastName.getFieldValue(),
                    cetPassword.getFieldValue(), cdpBirthDate.getDate(), cetContract.getFieldValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EriliaEvent event) {
        // Only REGISTER_OK closes the form; a refused registration leaves it open with what was
        // typed.
        if (event.getEventType() == EriliaEventType.REGISTER_OK) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
