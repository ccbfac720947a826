/*
 * Fills the four views that VerificationActivity declares with BindView by looking each up by ID,
 * and clears them again on unbind. A second unbind throws.
 */
package govt.pgs.bastar.ui.verification;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import govt.pgs.bastar.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // Searches from the window's decor view, the root of the activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // A missing ID or a view of another type makes the lookup throw, and the error message names
    // the field.
    target.verifyButton = Utils.findRequiredViewAsType(source, R.id.verifyButton, "field 'verifyButton'", LinearLayout.class);
    target.progress_bar_verify = Utils.findRequiredViewAsType(source, R.id.progress_bar_verify, "field 'progress_bar_verify'", ProgressBar.class);
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    target.otp_et = Utils.findRequiredViewAsType(source, R.id.otp_et, "field 'otp_et'", EditText.class);
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyButton = null;
    target.progress_bar_verify = null;
    target.mobile_tv = null;
    target.otp_et = null;
  }
}
