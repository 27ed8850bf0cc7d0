/*
 * Keeps the signed-in user's tenant id, token and token id, plus a tutorial-seen flag and a
 * preproduction flag, in one private SharedPreferences file named by PREFERENCE_ERILIA. Each
 * method reopens that file through the Context given to the constructor, so separate instances
 * read and write the same values. Writes go through apply. Reads return PREFERENCE_DEFAULT or
 * false for keys that were never written.
 */
package apps.bkh.erilia.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import apps.bkh.erilia.models.UserObject;

public class SharedPreferencesManager {

    public static final String PREFERENCE_ERILIA = "ERILIA_SHARED";
    public static final String PREFERENCE_ID_TENANT = "ID_TENANT";
    public static final String PREFERENCE_TOKEN = "ERILIA_TOKEN";
    public static final String PREFERENCE_TOKEN_ID = "ERILIA_TOKEN_ID";
    public static final String PREFERENCE_TUTORIAL = "ERILIA_TUTORIAL";
    public static final String PREFERENCE_IS_PREPROD = "ERILIA_IS_PREPROD";
    public static final String PREFERENCE_IMAGE = "ERILIA_PERSO_IMG";

    /**
     * Because absent keys read back as this value, getCurrentUser never returns null: before any
     * save, it returns a UserObject whose three fields are all empty strings.
     */
    public static final String PREFERENCE_DEFAULT = "";
    public final String TAG = SharedPreferencesManager.class.getSimpleName();
    private Context context;

    /**
     * The Context is held for the manager's lifetime and is used for every read and write.
     */
    public SharedPreferencesManager(Context context) {
        this.context = context;
    }

    public void saveUserSharedPreferences(UserObject userObject) {

        SharedPreferences customSharedPreference = context.getSharedPreferences(PREFERENCE_ERILIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customSharedPreference.edit();
        // In SharedPreferences, putString with a null value removes the key, so a null getter
        // result here later reads back as PREFERENCE_DEFAULT.
        editor.putString(PREFERENCE_ID_TENANT, userObject.getIdTenant());
        editor.putString(PREFERENCE_TOKEN, userObject.getToken());
        editor.putString(PREFERENCE_TOKEN_ID, userObject.getTokenID());

        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate read through getCurrentUser already sees the new values.
        editor.apply();
    }

    public void saveUserTutorial() {
        SharedPreferences customSharedPreference = context.getSharedPreferences(PREFERENCE_ERILIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customSharedPreference.edit();
        // The flag is only ever set to true here; no method in this class clears it.
        editor.putBoolean(PREFERENCE_TUTORIAL, true);
        editor.apply();
    }

    public void saveUserIsPreProd(boolean isPreProd) {
        SharedPreferences customSharedPreference = context.getSharedPreferences(PREFERENCE_ERILIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = customSharedPreference.edit();
        editor.putBoolean(PREFERENCE_IS_PREPROD, isPreProd);
        editor.apply();
    }

    public UserObject getCurrentUser() {

        Log.e(TAG, "Loading Current User");
        SharedPreferences customSharedPreference = context.getSharedPreferences(PREFERENCE_ERILIA, Context.MODE_PRIVATE);
        String idTenantPreference = customSharedPreference.getString(PREFERENCE_ID_TENANT, PREFERENCE_DEFAULT);
        String tokenPreference = customSharedPreference.getString(PREFERENCE_TOKEN, PREFERENCE_DEFAULT);
        String tokenIdPreference = customSharedPreference.getString(PREFERENCE_TOKEN_ID, PREFERENCE_DEFAULT);

        return new UserObject(idTenantPreference, tokenPreference, tokenIdPreference);
    }

    public boolean getTutorial() {

        Log.e(TAG, "LoadinggetTutorial");
        SharedPreferences customSharedPreference = context.getSharedPreferences(PREFERENCE_ERILIA, Context.MODE_PRIVATE);
        System.out.println(customSharedPreference.getBoolean(PREFERENCE_TUTORIAL, false));
        return customSharedPreference.getBoolean(PREFERENCE_TUTORIAL, false);

    }

    public boolean getIsPreProd() {

        Log.e(TAG, "Loading get is PreProd");
        SharedPreferences customSharedPreference = context.getSharedPreferences(PREFERENCE_ERILIA, Context.MODE_PRIVATE);
        System.out.println(customSharedPreference.getBoolean(PREFERENCE_IS_PREPROD, false));
        return customSharedPreference.getBoolean(PREFERENCE_IS_PREPROD, false);

    }
}
