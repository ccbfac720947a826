/*
 * Shows the signed-in user's complaints for the status passed in the launching intent. onCreate
 * binds the views, setupViews reads the user key and token from SessionManager, and only then are
 * the presenter created and callList run, because callList sends that token and user key through
 * the presenter. callList sets the title, checks connectivity and asks the presenter to fetch. The
 * presenter answers through complaintsCallBack, which swaps the loading, network and not-found
 * views for the list or ends the session. Pull-to-refresh reruns callList.
 */
package govt.pgs.bastar.ui.complaints;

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
import govt.pgs.bastar.session.SessionManager;

import java.util.HashMap;
import java.util.List;

public class ComplaintActivity extends AppCompatActivity implements ComplaintsActivityContract.view {

    /**
     * Created in onCreate after setupViews; the refresh listener can only call callList after this
     * is set.
     */
    ComplaintsActivityContract.presenter mPresenter;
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
    String c_status;
    SessionManager sessionManager;
    String userID,token;
    Intent intent;
    /**
     * A new adapter is built on each successful callback and replaces the old one.
     */
    ComplaintsAdapter complaintsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);
        sessionManager=new SessionManager(this);
        intent = getIntent();
        // The intent must carry a "status" extra, because the switch in callList throws
        // NullPointerException on a null string.
        c_status = intent.getStringExtra("status");
        setupViews();
        //presenter
         mPresenter = new ComplaintsActivityPresenter(ComplaintActivity.this,ComplaintActivity.this);
         callList();
    }

    private void callList() {
        // The list is hidden before each load and shown again only by a successful callback.
        recycler_view.setVisibility(View.GONE);

        // For example, "2" sets the completed-complaints title. Any other value, such as "1",
        // leaves the title empty but is still sent to the server.
        switch (c_status){
            case "0":
                toolbar_title.setText(getString(R.string.my_comlaint));
                break;

            case "2":
                toolbar_title.setText(getString(R.string.comp_comlaint));
                break;

            case "3":
                toolbar_title.setText(getString(R.string.rejected_comlaint));
                break;

            default:
                toolbar_title.setText("");
                break;

        }

        // When offline, the network animation is shown, no request is made and a pull-to-refresh
        // spinner is stopped.
        if (!isConnected(ComplaintActivity.this)) {
            swipeLayout.setRefreshing(false);
            network_anim.setVisibility(View.VISIBLE);
            not_found_anim.setVisibility(View.GONE);
            loading_anim.setVisibility(View.GONE);

        }else {
            network_anim.setVisibility(View.GONE);
            not_found_anim.setVisibility(View.GONE);
            loading_anim.setVisibility(View.VISIBLE);
            //getComplaints
            mPresenter.getComplaints(token,c_status,userID);
        }
    }

    /**
     * Must run before callList, because it fills userID and token, which the request sends.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HashMap<String, String> userDetail = sessionManager.getUserDetail();
        userID=userDetail.get("USER_KEY");
        token = userDetail.get("USER_TOKEN");

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callList();
            }
        });

    }

    @Override
    public void complaintsCallBack(List<Complaint> complaints,Boolean status, String message) {
        // The spinner is stopped first so a pull-to-refresh ends whichever branch runs.
        swipeLayout.setRefreshing(false);
        if (status){
            // A null list means nothing to show: the server flag was false, the reply could not be
            // read or the network failed. A non-null empty list shows an empty RecyclerView instead.
            if (complaints!=null) {
                loading_anim.setVisibility(View.GONE);
                network_anim.setVisibility(View.GONE);
                not_found_anim.setVisibility(View.GONE);

                recycler_view.setVisibility(View.VISIBLE);

                // The layout manager and adapter are set again on each callback, so a refresh
                // replaces the rows instead of appending to them.
                complaintsAdapter = new ComplaintsAdapter(ComplaintActivity.this,complaints);
                recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recycler_view.setAdapter(complaintsAdapter);
            }else {
                network_anim.setVisibility(View.GONE);
                not_found_anim.setVisibility(View.VISIBLE);
                loading_anim.setVisibility(View.GONE);
            }
        }else {
            // status false means a 401, which ends the session.
            Toast.makeText(ComplaintActivity.this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
            // Shows a toast and calls logout on the shared SessionManager.
            sessionManager.logout();
        }
    }


    /**
     * Returns true only when an active network exists and the Wi-Fi or mobile network is connected
     * or connecting; for example, an active network of any other type gives false.
     */
    public boolean isConnected(Context context){

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((mobileInfo != null && mobileInfo.isConnectedOrConnecting()) || (wifiInfo != null && wifiInfo.isConnectedOrConnecting()))
                    return true;
                else
                    return false;
            } else
                return false;

    }



}
