/*
 * Screen that lists departments and switches between a loading state, a no-network state, a
 * not-found state and the list. onCreate binds the views, creates the presenter and calls
 * callData, which checks connectivity and either shows the offline animation or asks the presenter
 * for data. Pull-to-refresh repeats the same path. The presenter answers through dataCallback,
 * which stops the refresh spinner and then either builds a new adapter for the list, shows
 * not-found, or warns the user and calls logout on the session.
 */
package govt.pgs.bastar.ui.departmentlist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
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

import java.util.List;

public class DepartmentListActivity extends AppCompatActivity implements DepartmentListActivityContract.view{

    /**
     * Created in onCreate with this activity as both the view and the context, and every data load
     * goes through it.
     */
    DepartmentListActivityContract.presenter mPresenter;
    SessionManager sessionManager;
    DepartmentAdapter departmentAdapter;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.loading_anim)
    LottieAnimationView loading_anim;
    @BindView(R.id.network_anim)
    LottieAnimationView network_anim;
    @BindView(R.id.not_found_anim)
    LottieAnimationView not_found_anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
        // Must run after setContentView and before setupToolbar and callData, because both of
        // those use the bound fields.
        ButterKnife.bind(this);
        mPresenter = new DepartmentListActivityPresenter(this,this);
        sessionManager = new SessionManager(this);
        setupToolbar();
        callData();
    }

    private void callData() {
        // Hides the list on every load, refreshes included, so old rows are not shown behind the
        // animations.
        recycler_view.setVisibility(View.GONE);
        if (!isConnected(this)){
            network_anim.setVisibility(View.VISIBLE);
            not_found_anim.setVisibility(View.GONE);
            loading_anim.setVisibility(View.GONE);
            // Stops any pull-to-refresh spinner here, because no request is made on this path and
            // dataCallback will not run to stop it.
            swipeLayout.setRefreshing(false);
        }else {
            network_anim.setVisibility(View.GONE);
            not_found_anim.setVisibility(View.GONE);
            loading_anim.setVisibility(View.VISIBLE);
            // The result arrives later through dataCallback, and loading_anim stays visible until
            // then.
            mPresenter.getData();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A swipe reruns callData, which hides the list and then checks connectivity and fetches
        // again.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callData();
            }
        });
    }

    @Override
    public void dataCallback(List<DepartmentList> departmentList, Boolean status) {
        // Stops the swipe spinner on every callback, whether the load worked or not.
        swipeLayout.setRefreshing(false);
        if(status){
            // A null list with status true covers two cases: the server returned a false flag, or
            // the request itself failed. Both show the not-found animation.
            if(departmentList == null){
                loading_anim.setVisibility(View.GONE);
                network_anim.setVisibility(View.GONE);
                not_found_anim.setVisibility(View.VISIBLE);
            }else {
                loading_anim.setVisibility(View.GONE);
                network_anim.setVisibility(View.GONE);
                not_found_anim.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                // Each successful load sets a new adapter and a new layout manager, which replace
                // the previous rows.
                departmentAdapter = new DepartmentAdapter(this,departmentList);
                recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recycler_view.setAdapter(departmentAdapter);
            }
        }else {
            // A false status means the presenter got a 401 code or could not read the response, so
            // the user is warned and the session manager's logout is called.
            Toast.makeText(this, "Unauthorised Access!", Toast.LENGTH_SHORT).show();
            sessionManager.logout();
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting and either
     * the mobile network or the Wi-Fi network is connected or connecting. Any other type of
     * network counts as offline.
     */
    public boolean isConnected(Context context){
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.isConnectedOrConnecting()) {
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if(mobileNetwork != null && mobileNetwork.isConnectedOrConnecting())
                    return true;
                else if(wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())
                    return true;
                else
                    return false;
            }
            else
                return false;

        }
        else
            return false;
    }
}
