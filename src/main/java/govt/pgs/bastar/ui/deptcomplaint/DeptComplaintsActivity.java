/*
 * Shows the logged-in employee's complaints for one status in a list that can be pulled to
 * refresh; the status comes from the "status" extra. onCreate reads the extra, setupViews loads
 * the employee key and token from DepartmentSessionManager, and callList sets the title, checks
 * connectivity and asks the presenter for the list. The presenter replies through
 * complaintsCallBack. That method shows the list or a not-found panel, or logs the employee out
 * when the reply is unauthorised.
 */
package govt.pgs.bastar.ui.deptcomplaint;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.ui.complaints.Complaint;

import java.util.HashMap;
import java.util.List;

public class DeptComplaintsActivity extends AppCompatActivity implements DeptComplaintsActivityContract.view {

    DeptComplaintsActivityContract.presenter mPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.loading_anim)
    LottieAnimationView loading_anim;
    @BindView(R.id.network_anim)
    LottieAnimationView network_anim;
    @BindView(R.id.not_found_anim)
    LinearLayout not_found_anim;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Intent intent;
    DeptComplaintsAdapter deptComplaintsAdapter;
    DepartmentSessionManager departmentSessionManager;
    String emp_key;
    String token;
    /**
     * Holds the "status" extra; "1", "2" and "3" choose the title, and the same value is sent to
     * the server as the request code.
     */
    String c_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dept_complaints);
        ButterKnife.bind(this);
        mPresenter = new DeptComplaintsActivityPresenter(this,this);
        departmentSessionManager = new DepartmentSessionManager(this);
        intent = getIntent();
        // The extra is required, because a switch on a null String throws a NullPointerException
        // in callList.
        c_status = intent.getStringExtra("status");
        // setupViews must run before callList because it fills emp_key and token, which callList
        // sends.
        setupViews();
        callList();
    }

    private void callList() {
        // The list is hidden on every load, including swipe refreshes, and only a callback with
        // data shows it again.
        recycler_view.setVisibility(View.GONE);
        switch (c_status){
            case "1":
                toolbar_title.setText(getString(R.string.my_comlaint));
                break;
            case "2":
                toolbar_title.setText(getString(R.string.comp_comlaint));
                break;
            case "3":
                toolbar_title.setText(getString(R.string.rejected_comlaint));
                break;
            // Any other status leaves the title empty but still requests the list.
            default:
                toolbar_title.setText("");
        }

        // When offline, nothing is requested and the swipe spinner is stopped here, as
        // complaintsCallBack does for a request.
        if (!isConnected(this)){
            swipeLayout.setRefreshing(false);
            network_anim.setVisibility(View.VISIBLE);
            not_found_anim.setVisibility(View.GONE);
            loading_anim.setVisibility(View.GONE);
        }else{
            network_anim.setVisibility(View.GONE);
            not_found_anim.setVisibility(View.GONE);
            loading_anim.setVisibility(View.VISIBLE);
            // The loading animation and the refresh spinner are cleared only when
            // complaintsCallBack runs.
            mPresenter.getComplaints(token,c_status,emp_key);
        }
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A key missing from the session map gives null, which is then sent to the presenter as
        // is.
        HashMap<String, String> empDetails = departmentSessionManager.getEmpdetails();
        emp_key = empDetails.get("EMP_KEY");
        token = empDetails.get("EMP_TOKEN");
        // A pull to refresh reruns callList, so the title, the connectivity check and the request
        // all repeat.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callList();
            }
        });
    }

    /**
     * Returns true only when there is an active network and the mobile or Wi-Fi network is
     * connected or connecting; an active network of any other type gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.isConnectedOrConnecting()) {
                NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != mNetwork) {
                    if (mNetwork.isConnectedOrConnecting()) {
                        return true;
                    }
                }
                if (null != wifiNetwork) {
                    if (wifiNetwork.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void complaintsCallBack(List<Complaint> complaintData,Boolean flag,String message) {
        // The refresh spinner is stopped on every reply, including the unauthorised one.
        swipeLayout.setRefreshing(false);
        if(flag){
            if(complaintData!=null) {
                loading_anim.setVisibility(View.GONE);
                network_anim.setVisibility(View.GONE);
                not_found_anim.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are created on each successful load rather than
                // updating the previous adapter.
                deptComplaintsAdapter = new DeptComplaintsAdapter(this,complaintData);
                recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recycler_view.setAdapter(deptComplaintsAdapter);
            }else{
                network_anim.setVisibility(View.GONE);
                not_found_anim.setVisibility(View.VISIBLE);
                loading_anim.setVisibility(View.GONE);
            }
        }else{
            // A false flag arrives only when the body's HTTP-OK value is 401; the message is
            // ignored and the employee session is cleared.
            Toast.makeText(this,"Unauthorised Access!",Toast.LENGTH_SHORT).show();
            departmentSessionManager.emp_logout();
        }
    }
}
