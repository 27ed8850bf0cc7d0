/*
 * Stand-in for the runtime-permission library (com.tbruyelle rxpermissions, served by no registry
 * here). The permissions not yet granted are asked of the system through a headless fragment;
 * the answers come back as rx Observables, one Permission per name in the order asked.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Func1<List<Permission>, Boolean>() {
            @Override
            public Boolean call(List<Permission> answers) {
                for (Permission permission : answers) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(final Subscriber<? super Permission> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(name);
                    }
                }
                if (missing.isEmpty()) {
                    emit(subscriber, permissions, null, null);
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.subscriber = subscriber;
                fragment.permissions = permissions;
                // Each subscription adds a new headless fragment under the same tag, and that
                // fragment removes itself once answered. The library instead looks up an existing
                // fragment by this tag and reuses it.
                activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
                activity.getFragmentManager().executePendingTransactions();
                fragment.requestPermissions(missing.toArray(new String[0]), 42);
            }
        });
    }

    private static void emit(Subscriber<? super Permission> subscriber, String[] permissions, String[] asked, int[] results) {
        for (String name : permissions) {
            boolean granted = true;
            for (int i = 0; asked != null && i < asked.length; i++) {
                if (asked[i].equals(name)) {
                    granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            subscriber.onNext(new Permission(name, granted));
        }
        subscriber.onCompleted();
    }

    /**
     * Receives the system's answer for the activity.
     */
    public static class RequestFragment extends Fragment {
        Subscriber<? super Permission> subscriber;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (subscriber != null) {
                emit(subscriber, permissions, asked, results);
            }
        }
    }
}
