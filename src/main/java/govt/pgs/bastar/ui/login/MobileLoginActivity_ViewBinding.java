/*
 * Looks up the three views MobileLoginActivity needs and assigns them to its fields. If a required
 * id is missing or has the wrong type, the lookup fails with an error naming the field. unbind
 * clears those fields and may be called only once.
 */
package govt.pgs.bastar.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import govt.pgs.bastar.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  public MobileLoginActivity_ViewBinding(MobileLoginActivity target, View source) {
    this.target = target;

    target.mobile_number = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mobile_number'", EditText.class);
    target.send_otp_button = Utils.findRequiredViewAsType(source, R.id.send_otp_button, "field 'send_otp_button'", LinearLayout.class);
    target.progress_bar_send_otp = Utils.findRequiredViewAsType(source, R.id.progress_bar_send_otp, "field 'progress_bar_send_otp'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A second unbind throws, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile_number = null;
    target.send_otp_button = null;
    target.progress_bar_send_otp = null;
  }
}
