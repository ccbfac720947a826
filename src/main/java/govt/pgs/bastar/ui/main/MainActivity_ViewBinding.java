/*
 * Binds the main activity's toolbar, drawer, navigation view and three count text views to its
 * fields, and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if an id is
 * missing from the layout or has the wrong view type.
 */
package govt.pgs.bastar.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import govt.pgs.bastar.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
    target.completed_tv = Utils.findRequiredViewAsType(source, R.id.completed_tv, "field 'completed_tv'", TextView.class);
    target.pending_tv = Utils.findRequiredViewAsType(source, R.id.pending_tv, "field 'pending_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.toolbar = null;
    target.drawer_layout = null;
    target.navigationView = null;
    target.total_tv = null;
    target.completed_tv = null;
    target.pending_tv = null;
  }
}
