/*
 * Fills the registration screen's three view fields from its window when ButterKnife.bind is
 * called, and clears them again on unbind.
 */
package govt.pgs.bastar.ui.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import govt.pgs.bastar.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout mismatch fails at bind time.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.continue_button = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continue_button'", LinearLayout.class);
    target.progress_bar_reg = Utils.findRequiredViewAsType(source, R.id.progress_bar_reg, "field 'progress_bar_reg'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.continue_button = null;
    target.progress_bar_reg = null;
  }
}
