/*
 * Looks up each view field of DepartmentLoginActivity by id under a root view and assigns it, then
 * nulls the fields again in unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup is checked against the field's declared type and carries the field name
 * for its error message.
 */
package govt.pgs.bastar.ui.departmentlogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import govt.pgs.bastar.R;

public class DepartmentLoginActivity_ViewBinding implements Unbinder {
    private DepartmentLoginActivity target;

    public DepartmentLoginActivity_ViewBinding(DepartmentLoginActivity target) {
        // The decor view is the window's root, so ids anywhere in the content layout are found,
        // provided the layout has already been set.
        this(target, target.getWindow().getDecorView());
    }

    public DepartmentLoginActivity_ViewBinding(DepartmentLoginActivity target, View source) {
        this.target = target;

        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", LinearLayout.class);
        target.progress_bar_dept = Utils.findRequiredViewAsType(source, R.id.progress_bar_dept, "field 'progress_bar_dept'", ProgressBar.class);
        target.forgotProgress = Utils.findRequiredViewAsType(source, R.id.forgotProgress, "field 'forgotProgress'", ProgressBar.class);
        target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
    }

    @Override
    public void unbind() {
        DepartmentLoginActivity target = this.target;
        // unbind may run only once: target is cleared on the first call, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.email = null;
        target.password = null;
        target.loginButton = null;
        target.progress_bar_dept = null;
        target.forgotProgress = null;
        target.forgotPassword = null;
    }
}
