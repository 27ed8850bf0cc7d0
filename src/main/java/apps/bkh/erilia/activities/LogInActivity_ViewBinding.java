/*
 * Connects a LogInActivity to its layout. The constructor looks up five views by resource id and
 * stores them in the activity's fields, then finds four clickable views and attaches listeners
 * that call the matching activity handlers. The one-argument constructor searches the window's
 * decor view, so the content view must already be set. unbind reverses this work by clearing the
 * activity's fields and each listener, and it may run only once per binding.
 */
package apps.bkh.erilia.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import apps.bkh.erilia.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogInActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private LogInActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners, since the activity
     * holds no field for them.
     */
    private View btLoginView;
    private View btRegisterView;
    private View tvLoginUserLostView;
    private View tvLoginPwdLostView;

    public LogInActivity_ViewBinding(LogInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogInActivity_ViewBinding(final LogInActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout mismatch shows up at bind time.
        target.etLoginEmail = Utils.findRequiredViewAsType(source, R.id.etLoginEmail, "field 'etLoginEmail'", EditText.class);
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginPassword'", EditText.class);
        target.cbLoginStayConnected = Utils.findRequiredViewAsType(source, R.id.cbLoginStayConnected, "field 'cbLoginStayConnected'", CheckBox.class);
        target.pbLogin = Utils.findRequiredViewAsType(source, R.id.pbLogin, "field 'pbLogin'", ProgressBar.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btLogin, "method 'onLoginClick'");
        btLoginView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one was
        // handled, so a double tap calls onLoginClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btRegister, "method 'onRegisterClick'");
        btRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRegisterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLoginUserLost, "method 'onUserLost'");
        tvLoginUserLostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUserLost();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLoginPwdLost, "method 'onPwdLost'");
        tvLoginPwdLostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPwdLost();
            }
        });
    }

    @Override
    public void unbind() {
        LogInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLoginEmail = null;
        target.etLoginPassword = null;
        target.cbLoginStayConnected = null;
        target.pbLogin = null;
        target.llLogin = null;

        // Listeners are detached as well as fields nulled, so the views stop holding the activity
        // through the anonymous listeners.
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        btRegisterView.setOnClickListener(null);
        btRegisterView = null;
        tvLoginUserLostView.setOnClickListener(null);
        tvLoginUserLostView = null;
        tvLoginPwdLostView.setOnClickListener(null);
        tvLoginPwdLostView = null;
    }
}
