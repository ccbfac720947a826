/*
 * Citizen home screen. onCreate binds the views, creates the presenter, wires the drawer toggle to
 * the toolbar and reads the user key and token from SessionManager. It then asks the presenter to
 * check for an update, load the global counts with that token and push data. The results come back
 * through the contract callbacks globalResponse and updateResponse. Card taps start other screens
 * through openActivity, and drawer items open profile, language, sharing or about, or log out.
 */
package govt.pgs.bastar.ui.main;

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
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.aboutapp.AboutActivity;
import govt.pgs.bastar.ui.complaints.ComplaintActivity;
import govt.pgs.bastar.ui.departmentlist.DepartmentListActivity;
import govt.pgs.bastar.ui.newcomplaint.NewComplaintActivity;
import govt.pgs.bastar.ui.selectlanguage.SelectLanguageActivity;
import govt.pgs.bastar.ui.userprofile.ProfileActivity;
import govt.pgs.bastar.utils.Utility;

import java.util.HashMap;

/**
 * Citizen home screen: shows total, completed and pending complaint counts, opens the citizen's
 * complaint lists, the new complaint form and the department list, and hosts the navigation drawer.
 */
public class MainActivity extends AppCompatActivity implements MainActivityContract.view, NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawer_layout;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.total_tv) TextView total_tv;
    @BindView(R.id.completed_tv) TextView completed_tv;
    @BindView(R.id.pending_tv) TextView pending_tv;

    MainActivityContract.presenter mPresenter;
    SessionManager sessionManager;
    String token, userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run right after setContentView, because every @BindView field stays null until bind
        // and setupDrawerandToolbar uses them.
        ButterKnife.bind(this);

        // Created before the three presenter calls at the end of onCreate, and given this activity
        // for both constructor arguments.
        mPresenter = new MainActivityPresenter(this, this);
        sessionManager = new SessionManager(this);

        setupDrawerandToolbar();
        // Must come before getGlobalStats, which receives the token filled in here and would
        // otherwise get null.
        getUserDetails();
        mPresenter.checkUpdate();
        mPresenter.getGlobalStats(token);
        mPresenter.pushData();
    }

    private void getUserDetails() {
        HashMap<String, String> details = sessionManager.getUserDetail();
        userID = details.get("USER_KEY");
        token = details.get("USER_TOKEN");
    }

    private void setupDrawerandToolbar() {
        setSupportActionBar(toolbar);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the drawer icons in their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);

        // The toggle draws the drawer indicator on the toolbar and opens or closes the drawer when
        // it is tapped. The two strings are its open and close accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer_layout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawer_layout.addDrawerListener(toggle);
        // Matches the indicator to the drawer's current open or closed state, without which the
        // indicator may not be drawn correctly.
        toggle.syncState();
    }

    /**
     * Takes a View parameter, the signature an android:onClick handler needs.
     */
    public void openNewComplaint(View view) {
        openActivity(NewComplaintActivity.class, "");
    }

    public void openMyComplaints(View view) {
        // Opens the same screen as the next two methods, told apart only by the status string "0",
        // "2" or "3".
        openActivity(ComplaintActivity.class, "0");
    }

    public void openCompletedComplaints(View view) {
        openActivity(ComplaintActivity.class, "2");
    }

    public void openRejectedComplaints(View view) {
        openActivity(ComplaintActivity.class, "3");
    }

    public void openDepartments(View view) {
        openActivity(DepartmentListActivity.class, "");
    }

    /**
     * Every card goes through here, so the "status" extra is always present, as an empty string
     * for the new complaint and department screens.
     */
    public void openActivity(Class activity, String cStatus) {
        Intent go = new Intent(this, activity);
        go.putExtra("status", cStatus);
        startActivity(go);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each item does one thing, and nothing here closes the drawer or finishes this activity.
        switch (item.getItemId()) {
            case R.id.nav_profile:
                startActivity(new Intent(this, ProfileActivity.class));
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

            case R.id.nav_logout:
                // The only item that changes session state instead of opening a screen.
                sessionManager.logout();
                break;
        }

        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }

    @Override
    public void globalResponse(Boolean success, String total, String completed, String pending) {
        // On failure, a total of "UNAUTH" means the session was refused. Any other failure leaves
        // the three counts as they were.
        if (success) {
            total_tv.setText(total);
            completed_tv.setText(completed);
            pending_tv.setText(pending);
        } else if (total.equals("UNAUTH")) {
            Toast.makeText(this, "Session Expired!", Toast.LENGTH_SHORT).show();
            sessionManager.logout();
        }
    }

    @Override
    public void updateResponse(boolean available, String msg) {
        // msg is not read, so availability alone decides whether the dialog opens.
        if (available) {
            Utility.showUpdateDialog(this);
        }
    }
}
