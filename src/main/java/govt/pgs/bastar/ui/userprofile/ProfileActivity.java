/*
 * Shows the signed-in user's profile and request counts. onCreate reads the stored user ID and
 * token from SessionManager, then asks the presenter for both the counts and the personal details.
 * The presenter answers through statsCallBack and DetailsCallBack. Pulling the swipe layout asks
 * again for the counts only. A successful callback fills the text views, and a failed one shows a
 * toast and logs the session out.
 */
package govt.pgs.bastar.ui.userprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SessionManager;

import java.util.HashMap;

public class ProfileActivity extends AppCompatActivity implements ProfileActivityContract.view{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userMobile)
    TextView userMobile;
    @BindView(R.id.userAadhar)
    TextView userAadhar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.total_tv)
    TextView total_tv;
    @BindView(R.id.pending_tv)
    TextView pending_tv;
    @BindView(R.id.completed_tv)
    TextView completed_tv;
    @BindView(R.id.rejected_tv)
    TextView rejected_tv;

    /**
     * Created in onCreate with this activity as both view and context, so the presenter calls back
     * into this same instance.
     */
    ProfileActivityContract.presenter mPresenter;
    SessionManager sessionManager;
    String token,userID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        mPresenter = new ProfileActivityPresenter(this, this);
        sessionManager = new SessionManager(this);
        // Must run before callRetrofitForValues, which sends the token and userID read here.
        // setupView in turn needs ButterKnife.bind to have already filled toolbar and swipeLayout.
        getSessionDetails();
        setupView();
        callRetrofitForValues();
    }

    /**
     * Copies two entries of the session map into fields that every later request reuses, so a
     * pull-to-refresh sends the same values without reading the session again.
     */
    private void getSessionDetails() {
        HashMap<String, String> user = sessionManager.getUserDetail();
        userID = user.get("USER_KEY");
        token = user.get("USER_TOKEN");
    }

    private void callRetrofitForValues() {
        mPresenter.callForStats(token, userID);
        mPresenter.callForuserDetails(token,userID);
    }

    private void setupView() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes the counts only, so the name, mobile and Aadhaar fields keep whatever
                // the first load set.
                mPresenter.callForStats(token, userID);
            }
        });
    }

    @Override
    public void statsCallBack(Boolean success, String total, String pending, String completed, String rejected) {
        // Stops the refresh spinner on both outcomes, so a pull that ends in failure still clears
        // it.
        swipeLayout.setRefreshing(false);
        if (success){
            total_tv.setText(total);
            rejected_tv.setText(rejected);
            completed_tv.setText(completed);
            pending_tv.setText(pending);
        }else {
            // Reached when the presenter reports failure, such as a 401 reply or a reply it could
            // not read, and the stored session is ended.
            Toast.makeText(this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
            sessionManager.logout();
        }
    }

    @Override
    public void DetailsCallBack(Boolean success, String mobile, String name, String aadhar) {
        if (success){
            userName.setText(name);
            // The stored number gets a fixed +91 prefix, e.g. 9876543210 is shown as "+91
            // 9876543210".
            userMobile.setText("+91 "+mobile);
            userAadhar.setText(aadhar);
        }else {
            // Same handling as for the counts: a failed details request ends the session.
            Toast.makeText(this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
            sessionManager.logout();
        }
    }
}
