/*
 * Fills the @BindView fields of ComplaintActivity by looking up each id under a root view, and
 * clears them again in unbind. Utils.findRequiredViewAsType fails at once if a view is missing or
 * has a different type, so the layout and the field types must agree.
 */
package govt.pgs.bastar.ui.complaints;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import govt.pgs.bastar.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Searches the window's decor view, so setContentView must already have run, as
    // ComplaintActivity does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.loading_anim = Utils.findRequiredViewAsType(source, R.id.loading_anim, "field 'loading_anim'", LottieAnimationView.class);
    target.network_anim = Utils.findRequiredViewAsType(source, R.id.network_anim, "field 'network_anim'", LottieAnimationView.class);
    target.not_found_anim = Utils.findRequiredViewAsType(source, R.id.not_found_anim, "field 'not_found_anim'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycler_view = null;
    target.loading_anim = null;
    target.network_anim = null;
    target.not_found_anim = null;
    target.toolbar_title = null;
    target.swipeLayout = null;
  }
}
