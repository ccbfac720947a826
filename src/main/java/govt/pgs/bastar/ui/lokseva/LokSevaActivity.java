/*
 * Reads the employee token from DepartmentSessionManager, then fetches the service list in one
 * asynchronous Retrofit call. Each reply shows exactly one of three views: the spinner while
 * waiting, the list on success, or the not-found text on an empty or failed reply. RetrofitClient
 * posts callbacks through the main Looper, so onResponse and onFailure change the views directly.
 */
package govt.pgs.bastar.ui.lokseva;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.DepartmentSessionManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the Lok Seva services for a logged-in employee; a refused session logs out.
 */
public class LokSevaActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recycler_view;
    ProgressBar loadingBar;
    TextView notFoundTV;
    DepartmentSessionManager departmentSessionManager;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lok_seva);

        toolbar = findViewById(R.id.toolbar);
        recycler_view = findViewById(R.id.recycler_view);
        loadingBar = findViewById(R.id.loadingBar);
        notFoundTV = findViewById(R.id.notFoundTV);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        departmentSessionManager = new DepartmentSessionManager(this);
        HashMap<String, String> empdetails = departmentSessionManager.getEmpdetails();
        // The token is read once here. getServices always sends this copy, so a token stored later
        // is used only after the activity is recreated.
        token = empdetails.get("EMP_TOKEN");

        // Must come after the view lookups and the token read, because getServices uses both.
        getServices();
    }

    private void getServices() {
        // Hides both result views so only the spinner shows, and a repeat call resets the screen
        // the same way.
        recycler_view.setVisibility(View.GONE);
        notFoundTV.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        // The first argument is a content-type string. enqueue runs the request off the main
        // thread and returns at once, so onCreate finishes before the reply arrives.
        RetrofitClient.retrofitAPI().getLokSeva("application/x-www-form-urlencoded", token).enqueue(new Callback<SevaPojo>() {
            @Override
            public void onResponse(Call<SevaPojo> call, Response<SevaPojo> response) {
                loadingBar.setVisibility(View.GONE);
                try {
                    // A 401 in the body's HTTPOK field, or a null body, ends the session.
                    if (response.body().getHTTPOK() != 401) {
                        // getFlag() is unboxed here, so a missing flag key throws and lands in the
                        // catch. A true flag with null data is shown as not found.
                        if (response.body().getFlag() && response.body().getData() != null) {
                            recycler_view.setVisibility(View.VISIBLE);
                            // The layout manager and adapter are set only on a successful reply,
                            // and again on each one.
                            recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recycler_view.setAdapter(new SevaAdapter(LokSevaActivity.this, response.body().getData()));
                        } else {
                            notFoundTV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(LokSevaActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                        departmentSessionManager.emp_logout();
                    }
                } catch (Exception e) {
                    // Catches any exception from the branch above, such as the null body Retrofit
                    // gives for a non-2xx reply or a missing HTTPOK key, and handles it exactly
                    // like a 401.
                    Toast.makeText(LokSevaActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                    departmentSessionManager.emp_logout();
                }
            }

            // Runs on a network or conversion failure. Unlike the exception path in onResponse, it
            // keeps the session and only shows the not-found text.
            @Override
            public void onFailure(Call<SevaPojo> call, Throwable t) {
                loadingBar.setVisibility(View.GONE);
                notFoundTV.setVisibility(View.VISIBLE);
            }
        });
    }
}
