/*
 * Saves the citizen's mobile, key, name, aadhar value and token together with a login flag, reads
 * them back, and on logout clears them and returns to MobileLoginActivity. The file differs from
 * the employee session file, so clearing one leaves the other intact.
 */
package govt.pgs.bastar.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import govt.pgs.bastar.ui.login.MobileLoginActivity;

import java.util.HashMap;

/**
 * Holds the citizen session in the "LOGIN" preference file.
 */
public class SessionManager {
    private static final String PREF_NAME = "LOGIN";
    public static final String USER_AADHAR = "USER_AADHAR";
    public static final String USER_KEY = "USER_KEY";
    private static final String USER_LOGGEDIN = "IS_LOGIN";
    public static final String USER_MOBILE = "USER_MOBILE";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_TOKEN = "USER_TOKEN";
    int PRIVATE_MODE = 0;
    public Context context;
    SharedPreferences sharedPreferences;
    /**
     * Created once per instance and used by both createSesion and logout; because it is public,
     * outside edits made through it join the same pending batch.
     */
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        this.editor = this.sharedPreferences.edit();
    }

    /**
     * Unlike the employee session, no department is stored; apply makes the login flag readable at
     * once while the disk write finishes in the background.
     */
    public void createSesion(String mobile, String key, String name, String aadhar, String token) {
        this.editor.putString(USER_MOBILE, mobile);
        this.editor.putString(USER_KEY, key);
        this.editor.putString(USER_NAME, name);
        this.editor.putString(USER_AADHAR, aadhar);
        this.editor.putBoolean(USER_LOGGEDIN, true);
        this.editor.putString(USER_TOKEN, token);
        this.editor.apply();
    }

    public boolean isUserLogin() {
        return this.sharedPreferences.getBoolean(USER_LOGGEDIN, false);
    }

    /**
     * Holds five entries, each null if never stored or after logout.
     */
    public HashMap<String, String> getUserDetail() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(USER_KEY, this.sharedPreferences.getString(USER_KEY, null));
        hashMap.put(USER_MOBILE, this.sharedPreferences.getString(USER_MOBILE, null));
        hashMap.put(USER_NAME, this.sharedPreferences.getString(USER_NAME, null));
        hashMap.put(USER_AADHAR, this.sharedPreferences.getString(USER_AADHAR, null));
        hashMap.put(USER_TOKEN, this.sharedPreferences.getString(USER_TOKEN, null));
        return hashMap;
    }

    /**
     * clear() removes every key in "LOGIN", the login flag included, and commit blocks until the
     * file is written, so the login screen finds no session.
     */
    public void logout() {
        this.editor.clear();
        this.editor.commit();
        Intent intent = new Intent(this.context, MobileLoginActivity.class);
        // new task, clearing the existing back stack
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
    }
}
