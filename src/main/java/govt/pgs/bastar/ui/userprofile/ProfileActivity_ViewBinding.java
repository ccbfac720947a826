/*
 * Looks up each view of the profile screen by ID and stores it in the matching package-visible
 * field of ProfileActivity; ButterKnife.bind(this) finds this class by name. The constructor fills
 * every field at once, and unbind clears them again. The target is held only until unbind.
 */
package govt.pgs.bastar.ui.userprofile;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import govt.pgs.bastar.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, and the quoted field
    // name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.userMobile, "field 'userMobile'", TextView.class);
    target.userAadhar = Utils.findRequiredViewAsType(source, R.id.userAadhar, "field 'userAadhar'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
    target.pending_tv = Utils.findRequiredViewAsType(source, R.id.pending_tv, "field 'pending_tv'", TextView.class);
    target.completed_tv = Utils.findRequiredViewAsType(source, R.id.completed_tv, "field 'completed_tv'", TextView.class);
    target.rejected_tv = Utils.findRequiredViewAsType(source, R.id.rejected_tv, "field 'rejected_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userName = null;
    target.userMobile = null;
    target.userAadhar = null;
    target.swipeLayout = null;
    target.total_tv = null;
    target.pending_tv = null;
    target.completed_tv = null;
    target.rejected_tv = null;
  }
}
