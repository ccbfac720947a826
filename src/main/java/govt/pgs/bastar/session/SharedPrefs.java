/*
 * Keeps one flag in the "BORDED" preference file: creatBording sets it to true, and isBorded reads
 * it with a default of false.
 */
package govt.pgs.bastar.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static final String BORDED = "IS_BORDED";
    private static final String PREF_NAME = "BORDED";
    int PRIVATE_MODE = 0;
    public Context context;
    SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public SharedPrefs(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        this.editor = this.sharedPreferences.edit();
    }

    public void creatBording() {
        this.editor.putBoolean(BORDED, true);
        this.editor.apply();
    }

    /**
     * No method here clears the flag, so once set it stays true until the app's data is removed.
     */
    public boolean isBorded() {
        return this.sharedPreferences.getBoolean(BORDED, false);
    }
}
