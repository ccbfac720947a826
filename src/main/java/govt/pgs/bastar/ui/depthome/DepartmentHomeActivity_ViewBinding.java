/*
 * Binds DepartmentHomeActivity's six @BindView fields to their views by id and clears them again
 * on unbind. The one-argument constructor searches the activity's whole window. Each lookup fails
 * at once if the id is absent or the view has the wrong type. unbind is allowed only once per
 * binding.
 */
package govt.pgs.bastar.ui.depthome;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import govt.pgs.bastar.R;

public class DepartmentHomeActivity_ViewBinding implements Unbinder {
  private DepartmentHomeActivity target;

  public DepartmentHomeActivity_ViewBinding(DepartmentHomeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentHomeActivity_ViewBinding(DepartmentHomeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not the requested type. The quoted field name
    // identifies the failing field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout2, "field 'drawer_layout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view2, "field 'navigationView'", NavigationView.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
    target.completed_tv = Utils.findRequiredViewAsType(source, R.id.completed_tv, "field 'completed_tv'", TextView.class);
    target.pending_tv = Utils.findRequiredViewAsType(source, R.id.pending_tv, "field 'pending_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    DepartmentHomeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference before clearing the fields, so later calls see the cleared
    // state.
    this.target = null;

    target.toolbar = null;
    target.drawer_layout = null;
    target.navigationView = null;
    target.total_tv = null;
    target.completed_tv = null;
    target.pending_tv = null;
  }
}
