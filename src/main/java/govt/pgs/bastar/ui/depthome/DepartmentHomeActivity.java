/*
 * Home screen for a logged-in department employee. It reads the employee key and token from
 * DepartmentSessionManager, then uses the token to ask the presenter for an update check and for
 * complaint totals. The presenter answers through the DepartmentHomeActivityContract.view
 * callbacks. Those callbacks fill the three count labels, show an update dialog, or log out when
 * the session is rejected. A navigation drawer and the open* methods start other screens, passing
 * a complaint status code where one applies.
 */
package govt.pgs.bastar.ui.depthome;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.ui.aboutapp.AboutActivity;
import govt.pgs.bastar.ui.deptcomplaint.DeptComplaintsActivity;
import govt.pgs.bastar.ui.deptprofile.DeptProfileActivity;
import govt.pgs.bastar.ui.selectlanguage.SelectLanguageActivity;
import govt.pgs.bastar.ui.lokseva.LokSevaActivity;
import govt.pgs.bastar.utils.Utility;

import java.util.HashMap;

public class DepartmentHomeActivity extends AppCompatActivity implements DepartmentHomeActivityContract.view,NavigationView.OnNavigationItemSelectedListener{

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout2) DrawerLayout drawer_layout;
    @BindView(R.id.nav_view2) NavigationView navigationView;
    @BindView(R.id.total_tv) TextView total_tv;
    @BindView(R.id.completed_tv) TextView completed_tv;
    @BindView(R.id.pending_tv) TextView pending_tv;

    DepartmentHomeActivityContract.presenter mPresenter;
    DepartmentSessionManager departmentSessionManager;
    /**
     * Filled from the session by getEmpDetails. Both presenter calls in onCreate depend on token.
     */
    String token,empID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_home);
        ButterKnife.bind(this);




        // The activity serves as both the view callback and the Context, so responses arrive back
        // in globalResponse and updateResponse.
        mPresenter = new DepartmentHomeActivityPresenter(this,this);
        departmentSessionManager = new DepartmentSessionManager(this);

        setupDrawerandToolbar();
        // Must run before the two presenter calls below; otherwise token is still null when they
        // send it.
        getEmpDetails();
        mPresenter.checkUpdate(token);


        // For loading Stats
        mPresenter.getGlobalStats(token);



    }


    public void openLokSeva(View view) {
        // Passes an empty status because that screen does not filter by status.
        openActivity(LokSevaActivity.class,"");
    }

    private void getEmpDetails() {
        HashMap<String, String> details = departmentSessionManager.getEmpdetails();
        empID = details.get("EMP_KEY");
        token = details.get("EMP_TOKEN");
    }


    private void setupDrawerandToolbar() {
        setSupportActionBar(toolbar);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colours instead of tinting them all
        // alike.
        navigationView.setItemIconTintList(null);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer_layout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawer_layout.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match whether the drawer is currently open or closed.
        toggle.syncState();
    }

    public void openPendingComplaints(View view) {
        // "1", "3" and "2" are the pending, rejected and completed codes that
        // DeptComplaintsAdapter maps to labels.
        openActivity(DeptComplaintsActivity.class,"1");
    }

    public void openRejectedComplaints(View view) {
        openActivity(DeptComplaintsActivity.class,"3");
    }

    public void openCompletedComplaints(View view) {
        openActivity(DeptComplaintsActivity.class,"2");
    }

    /**
     * The status is always sent under the key "status", and the empty string is used when the
     * target screen has no status filter.
     */
    public void openActivity(Class activity, String cStatus){
        Intent go = new Intent(this, activity);
        go.putExtra("status",cStatus);
        startActivity(go);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case R.id.nav_profile:
                startActivity(new Intent(this, DeptProfileActivity.class));
                break;

            case R.id.nav_language:
               startActivity(new Intent(this, SelectLanguageActivity.class));
                break;

            case R.id.nav_share:
                Utility.shareApp(this);
                break;

            case R.id.nav_about_app:
                startActivity(new Intent(this, AboutActivity.class));

                break;

            // Ends the employee session through the session manager; no screen is started from
            // here.
            case R.id.nav_logout:
                departmentSessionManager.emp_logout();
                break;
        }


        // Returning false leaves the tapped item unhighlighted in the drawer.
        return false;
    }

    @Override
    public void globalResponse(Boolean success, String total, String completed, String pending) {
        // Only a successful response updates the labels; the counts arrive already converted to
        // strings.
        if(success){
           total_tv.setText(total);
           completed_tv.setText(completed);
           pending_tv.setText(pending);
        }
        else if(total.equals("UNAUTH")){
            Toast.makeText(this,"Session Exipred!",Toast.LENGTH_SHORT).show();
            departmentSessionManager.emp_logout();

        }
    }

    @Override
    public void updateResponse(boolean available, String msg) {
        // Only an available update has a visible effect; every other outcome, including errors,
        // does nothing.
        if(available){
            Utility.showUpdateDialog(this);
        }
    }
}
