package govt.pgs.bastar.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
        ButterKnife.bind(this);

        mPresenter = new MainActivityPresenter(this, this);
        sessionManager = new SessionManager(this);

        setupDrawerandToolbar();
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
        navigationView.setItemIconTintList(null);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer_layout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();
    }

    public void openNewComplaint(View view) {
        openActivity(NewComplaintActivity.class, "");
    }

    public void openMyComplaints(View view) {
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

    public void openActivity(Class activity, String cStatus) {
        Intent go = new Intent(this, activity);
        go.putExtra("status", cStatus);
        startActivity(go);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;

            case R.id.nav_language:
                startActivity(new Intent(this, SelectLanguageActivity.class));
                break;

            // Shares the picture through the FileProvider, as the department home does.
            case R.id.nav_share:
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.shareimgae);
                try {
                    File file = new File(this.getCacheDir(), "Guhaarimages");
                    file.mkdirs();
                    FileOutputStream fOut = new FileOutputStream(file + "/image.jpg");
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(this.getCacheDir(), "Guhaarimages");
                Uri contentUri = null;

                final File photoFile = new File(file, "image.jpg");
                contentUri = FileProvider.getUriForFile(this, "govt.pgs.bastar.fileprovider", photoFile);
                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                    shareIntent.putExtra(Intent.EXTRA_TITLE, "Share");
                    startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                } else {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, null));
                }

                break;

            case R.id.nav_about_app:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.nav_logout:
                sessionManager.logout();
                break;
        }

        return false;
    }

    @Override
    public void globalResponse(Boolean success, String total, String completed, String pending) {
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
        if (available) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please update app to latest version from play store");
            builder.setTitle("Update Available!");

            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    final String appPackageName = MainActivity.this.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + appPackageName));
                    intent.setPackage("com.android.vending");
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.finish();
                }
            });

            AlertDialog ad = builder.create();
            ad.setCancelable(false);
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        }
    }
}
