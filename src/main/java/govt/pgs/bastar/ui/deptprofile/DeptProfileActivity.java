/*
 * Shows the signed-in department employee's name, department and mobile, and four counts (total,
 * pending, completed, rejected) fetched from the server. onCreate binds the views and fills the
 * text from the DepartmentSessionManager map. It then calls setuserStats once, and each
 * swipe-to-refresh repeats that call with the same id. The token is read into a field before that
 * first call and is sent with every stats request, so setuserStats must not run before the session
 * read. A 401 reported in the response body logs the employee out through the session manager.
 */
package govt.pgs.bastar.ui.deptprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitAPI;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.ui.changepassword.ChangePasswordActivity;
import govt.pgs.bastar.ui.userprofile.UserStatsPojo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeptProfileActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA_CODE = 1004;

    private static final int REQUEST_GALLERY_CODE = 2004;

    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1234;
    Toolbar toolbar;

    String imageFilePath = null, fileFilePath = null;

    ImageView userProfileImage;

    private Uri imageFileUri, fileUri;
    DepartmentSessionManager departmentSessionManager;

    TextView userName, userMobile,userDepartment,changePassword,total_tv,pending_tv,completed_tv,rejected_tv;
/**
 * Session values are copied once in onCreate and reused by every refresh, so a later change to the
 * session is not picked up while this screen is open.
 */
String uId,uName,uMobile,uDept,uDeptId,token;
    SwipeRefreshLayout swipeLayout;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dept_profile);

        userName = findViewById(R.id.userName);

        userDepartment=findViewById(R.id.userDepartment);
        userMobile=findViewById(R.id.userMobile);
        swipeLayout=findViewById(R.id.swipeLayout);

        userProfileImage = findViewById(R.id.userProfileImage);

        changePassword=findViewById(R.id.changePassword);
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(DeptProfileActivity.this, ChangePasswordActivity.class);
                startActivity(i);
            }
        });
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        departmentSessionManager = new DepartmentSessionManager(this);
        // A key absent from this map gives null for the matching field below.
        HashMap<String, String> empdetails = departmentSessionManager.getEmpdetails();
       uId = empdetails.get("EMP_KEY");
       uMobile= empdetails.get("EMP_MOBILE");
         uName = empdetails.get("EMP_NAME");
       uDept = empdetails.get("EMP_DEPT");
       uDeptId = empdetails.get("EMP_DEPTID");
       token = empdetails.get("EMP_TOKEN");
       userName.setText(uName);
       userDepartment.setText(uDept);
       userMobile.setText(uMobile);
        total_tv=findViewById(R.id.total_tv);
        pending_tv=findViewById(R.id.pending_tv);
        completed_tv=findViewById(R.id.completed_tv);
        rejected_tv=findViewById(R.id.rejected_tv);

       // The first load does not start the swipe spinner; the callbacks only ever call
       // setRefreshing(false).
       setuserStats(uId);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setuserStats(uId);
            }
        });


    }

    /**
     * Passes a form content type, the session token and the given id to getEmpStats, then fills
     * the four count views asynchronously. Retrofit's Android callbacks run on the main thread,
     * which is why they can set view text directly.
     */
    private void setuserStats(String uId) {
        RetrofitAPI api = RetrofitClient.getApiClient().create(RetrofitAPI.class);
        Call<UserStatsPojo> call = api.getEmpStats("application/x-www-form-urlencoded",token,uId);
        call.enqueue(new Callback<UserStatsPojo>() {
            @Override
            public void onResponse(Call<UserStatsPojo> call, Response<UserStatsPojo> response) {
               // Stops the pull-to-refresh spinner whatever the outcome of the request.
               swipeLayout.setRefreshing(false);
                try {

                    // 401 means the employee token is no longer valid
                    if (response.body().getHTTPOK() == 401) {
                        Toast.makeText(DeptProfileActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                        // After logout the four counts keep whatever text they had before.
                        departmentSessionManager.emp_logout();
                    }else{
                        // An exception while reading the counts shows "--" (two dashes), while
                        // request failures show "---" (three dashes), so the two cases can be told
                        // apart on screen.
                        try {

                            total_tv.setText(String.valueOf(response.body().getTotal()));
                            pending_tv.setText(String.valueOf(response.body().getPending()));
                            completed_tv.setText(String.valueOf(response.body().getCompleted()));
                            rejected_tv.setText(String.valueOf(response.body().getRejected()));

                        }catch (Exception e){
                            total_tv.setText("--");
                            pending_tv.setText("--");
                            completed_tv.setText("--");
                            rejected_tv.setText("--");
                        }

                    }
                }catch (Exception e){
                    // A null body (an HTTP error status) is shown like a network failure.
                    onFailure(call, e);
                }

            }

            @Override
            public void onFailure(Call<UserStatsPojo> call, Throwable t) {
                // Also reached from onResponse when the body is null or the 401 branch throws;
                // every such path ends with three dashes in each count.
                swipeLayout.setRefreshing(false);
                total_tv.setText("---");
                pending_tv.setText("---");
                completed_tv.setText("---");
                rejected_tv.setText("---");


            }
        });
    }

}
