/*
 * Binds the eng and hin text views of the language screen on ButterKnife.bind and clears them on
 * unbind.
 */
package govt.pgs.bastar.ui.selectlanguage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import govt.pgs.bastar.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
  private SelectLanguageActivity target;

  public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a TextView, naming the field.
    target.eng = Utils.findRequiredViewAsType(source, R.id.eng, "field 'eng'", TextView.class);
    target.hin = Utils.findRequiredViewAsType(source, R.id.hin, "field 'hin'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectLanguageActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eng = null;
    target.hin = null;
  }
}
