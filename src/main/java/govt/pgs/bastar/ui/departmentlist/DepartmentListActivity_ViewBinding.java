/*
 * Connects the view fields of DepartmentListActivity to views in its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view. Each lookup uses
 * ButterKnife's required, typed helper, so a missing id or a wrong view class fails during
 * binding. unbind drops the target and sets all six fields to null, and a second call throws
 * IllegalStateException.
 */
package govt.pgs.bastar.ui.departmentlist;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import govt.pgs.bastar.R;

public class DepartmentListActivity_ViewBinding implements Unbinder {
  private DepartmentListActivity target;

  public DepartmentListActivity_ViewBinding(DepartmentListActivity target) {
    // Uses the decor view as the root to search, so this constructor only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentListActivity_ViewBinding(DepartmentListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.loading_anim = Utils.findRequiredViewAsType(source, R.id.loading_anim, "field 'loading_anim'", LottieAnimationView.class);
    target.network_anim = Utils.findRequiredViewAsType(source, R.id.network_anim, "field 'network_anim'", LottieAnimationView.class);
    target.not_found_anim = Utils.findRequiredViewAsType(source, R.id.not_found_anim, "field 'not_found_anim'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    DepartmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are set to null, so a repeated unbind hits the check above.
    this.target = null;

    target.toolbar = null;
    target.swipeLayout = null;
    target.recycler_view = null;
    target.loading_anim = null;
    target.network_anim = null;
    target.not_found_anim = null;
  }
}
