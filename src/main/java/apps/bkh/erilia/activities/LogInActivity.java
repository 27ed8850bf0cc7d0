/*
 * Signs a user in with email and password, and opens the registration, forgotten-user and
 * forgotten-password flows. onLoginClick checks both fields, picks the pre-production or
 * production API from the email, swaps the form for a progress bar and sends the login call. On a
 * response with a tenant id, it stores the user, resets the contracts and moves to
 * SplashScreenActivity. Forgotten-user and forgotten-password requests arrive as EventBus events
 * and are passed to eriliaManager. They are handled only between onStart and onStop, while the
 * activity is registered.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.ForgotPasswordObject;
import apps.bkh.erilia.models.ForgotUserObject;
import apps.bkh.erilia.models.UserObject;
import apps.bkh.erilia.views.ForgotPasswordView;
import apps.bkh.erilia.views.UserForgotView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogInActivity extends BaseActivity {
    private static String TAG = "LogInActivity";

    @BindView(R.id.etLoginEmail)
    EditText etLoginEmail;

    @BindView(R.id.etLoginPassword)
    EditText etLoginPassword;

    @BindView(R.id.cbLoginStayConnected)
    CheckBox cbLoginStayConnected;

    @BindView(R.id.llLogin)
    LinearLayout llLogin;

    @BindView(R.id.pbLogin)
    ProgressBar pbLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Each creation of this screen sets the environment back to production; only a successful
        // tagged login switches it to pre-production again.
        if(eriliaManager.getIsPreProd()){
            eriliaManager.setIsPreProd(false);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Must pair with the unregister in onStop; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForgotUserObject userForgot){
        eriliaManager.userForgot(userForgot);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordEvent(ForgotPasswordObject passwordForgot){
        eriliaManager.pwdForget(passwordForgot);
    }

    @OnClick(R.id.btLogin)
    public void onLoginClick() {
        boolean hasError = false;
        // Both fields are checked before deciding, so each empty field shows its own error; no
        // format check is made.
        if (etLoginEmail.getText().toString().length() == 0) {
            etLoginEmail.setError(getString(R.string.error_emptyfield));
            hasError = true;
        }

        if (etLoginPassword.getText().toString().length() == 0) {
            etLoginPassword.setError(getString(R.string.error_emptyfield));
            hasError = true;
        }

        if (!hasError) {
            Log.d(TAG, "User can Login");

            String email = etLoginEmail.getText().toString();
            String password = etLoginPassword.getText().toString();

            // Tagged test addresses log in against pre-production
            boolean isPreProd = Pattern.matches(".*\\+[1-9][0-9]*@(tenantco|devstudio)\\.example", email);
            // The regex must match the whole email: a plus sign, a number not starting with 0,
            // then one of the two domains in the pattern. For example, "name+2@" at one of those
            // domains selects pre-production, while "name+0@" or "name@" selects production.
            Call<UserObject> loginCall = network.getApiService(isPreProd).loginUser(email, password);

            //Loading
            llLogin.setVisibility(View.GONE);
            // The form stays hidden while the call is in flight, which also blocks a second tap on
            // sign in; every failure path below shows it again.
            pbLogin.setVisibility(View.VISIBLE);
            pbLogin.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

            //enqueue
            loginCall.enqueue(new Callback<UserObject>() {
                @Override
                public void onResponse(Call<UserObject> call, Response<UserObject> response) {
                    Log.d(TAG, "Login OK "+response.body());
                    // A non-2xx reply has a null body, and a body without a tenant id also counts;
                    // both take the server-error branch.
                    if (response.body() != null && response.body().getIdTenant() != null) {
                        // Read when the response arrives, so a change to the checkbox while
                        // waiting still counts.
                        boolean stayConnected = cbLoginStayConnected.isChecked();

                        // Set only after success because onCreate reset the flag to false; the
                        // user stored next belongs to this environment.
                        if(isPreProd){
                            eriliaManager.setIsPreProd(true);
                        }

                        //Connection
                        eriliaManager.setUserObject(response.body(), stayConnected);

                        //reset contracts
                        eriliaManager.resetContractAppObjects();

                        //Start Splashscreen
                        startActivity(new Intent(LogInActivity.this, SplashScreenActivity.class));
                        // Finishing removes the login screen, so back from the splash screen does
                        // not return here.
                        LogInActivity.this.finish();
                    } else {
                        llLogin.setVisibility(View.VISIBLE);
                        pbLogin.setVisibility(View.GONE);
                        Toast.makeText(LogInActivity.this, "Une erreur serveur est survenue pendant le login", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UserObject> call, Throwable t) {
                    llLogin.setVisibility(View.VISIBLE);
                    pbLogin.setVisibility(View.GONE);
                    Toast.makeText(LogInActivity.this, "L'identifiant ou le mot de passe est incorrect.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @OnClick(R.id.btRegister)
    public void onRegisterClick() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.tvLoginUserLost)
    public void onUserLost(){
        UserForgotView userForgotView = new UserForgotView(this);
        userForgotView.show();
    }

    @OnClick(R.id.tvLoginPwdLost)
    public void onPwdLost(){
        ForgotPasswordView forgotPassView = new ForgotPasswordView(this);
        forgotPassView.show();
    }

    @Override
    public void onStop(){
        super.onStop();
        // After unregistering, forgotten-user and forgotten-password events are no longer
        // delivered while the screen is stopped.
        EventBus.getDefault().unregister(this);
    }
}
