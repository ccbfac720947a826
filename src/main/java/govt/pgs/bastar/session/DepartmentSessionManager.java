/*
 * Keeps an employee's login details in the "EMP_LOGIN" preference file, separate from the citizen
 * session file. createSesion writes six strings and sets the login flag, and isLogin reads that
 * flag. getEmpdetails returns the stored strings, and emp_logout wipes the file and restarts at
 * MobileLoginActivity. One Editor is created per instance and serves both writing and clearing.
 */
package govt.pgs.bastar.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import govt.pgs.bastar.ui.login.MobileLoginActivity;

import java.util.HashMap;

public class DepartmentSessionManager {
    public static final String EMP_DEPT = "EMP_DEPT";
    public static final String EMP_DEPTID = "EMP_DEPTID";
    public static final String EMP_KEY = "EMP_KEY";
    private static final String EMP_LOGGEDIN = "IS_EMP_LOGIN";
    public static final String EMP_MOBILE = "EMP_MOBILE";
    public static final String EMP_NAME = "EMP_NAME";
    public static final String EMP_TOKEN = "EMP_TOKEN";
    private static final String PREF_NAME = "EMP_LOGIN";
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;
    public Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    public DepartmentSessionManager(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        this.editor = this.sharedPreferences.edit();
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so
     * isLogin returns true right after this call.
     */
    public void createSesion(String mobile, String key, String name, String dept, String deptId, String token) {
        this.editor.putString(EMP_MOBILE, mobile);
        this.editor.putString(EMP_KEY, key);
        this.editor.putString(EMP_NAME, name);
        this.editor.putString(EMP_DEPT, dept);
        this.editor.putString(EMP_TOKEN, token);
        this.editor.putString(EMP_DEPTID, deptId);
        this.editor.putBoolean(EMP_LOGGEDIN, true);
        this.editor.apply();
    }

    public boolean isLogin() {
        return this.sharedPreferences.getBoolean(EMP_LOGGEDIN, false);
    }

    /**
     * Any key that was never written maps to null, so before a login or after emp_logout every
     * value is null.
     */
    public HashMap<String, String> getEmpdetails() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(EMP_KEY, this.sharedPreferences.getString(EMP_KEY, null));
        hashMap.put(EMP_MOBILE, this.sharedPreferences.getString(EMP_MOBILE, null));
        hashMap.put(EMP_NAME, this.sharedPreferences.getString(EMP_NAME, null));
        hashMap.put(EMP_DEPTID, this.sharedPreferences.getString(EMP_DEPTID, null));
        hashMap.put(EMP_DEPT, this.sharedPreferences.getString(EMP_DEPT, null));
        hashMap.put(EMP_TOKEN, this.sharedPreferences.getString(EMP_TOKEN, null));
        return hashMap;
    }

    /**
     * commit() writes the cleared file synchronously before the login screen starts;
     * FLAG_ACTIVITY_NEW_TASK also lets this start work from a non-Activity context.
     */
    public void emp_logout() {
        this.editor.clear();
        this.editor.commit();
        Intent intent = new Intent(this.context, MobileLoginActivity.class);
        // new task, clearing the existing back stack
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
    }
}
