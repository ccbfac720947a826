/*
 * Fetches overall totals, sends device details and checks for an app update over Retrofit, then
 * passes the results to the main screen's view. The constructor reads the stored user id and
 * session token once from SessionManager, and pushData and checkUpdate reuse those values, so a
 * login after construction is not seen. Each request is enqueued asynchronously. getGlobalStats
 * and checkUpdate answer the view through globalResponse or updateResponse and turn failures into
 * a false status, while pushData reports nothing back.
 */
package govt.pgs.bastar.ui.main;

import android.content.Context;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;

import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.viewdeptcomplaint.EmployeePojo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityPresenter implements MainActivityContract.presenter {
    MainActivityContract.view mView;
    Context ctx;
    SessionManager sessionManager;
    String user_id, session_token;


    /**
     * Both values are looked up in the map returned by getUserDetail under USER_KEY and
     * USER_TOKEN; an absent key leaves the field null.
     */
    public MainActivityPresenter(MainActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
        sessionManager = new SessionManager(ctx);
        HashMap<String, String> userDetail = sessionManager.getUserDetail();
        user_id = userDetail.get("USER_KEY");
        session_token = userDetail.get("USER_TOKEN");
    }

    @Override
    public void getGlobalStats(String lang) {

        try {
            RetrofitClient.retrofitAPI().getGlobalStats("application/x-www-form-urlencoded", lang).enqueue(new Callback<StatsPojo>() {
                @Override
                public void onResponse(Call<StatsPojo> call, Response<StatsPojo> response) {
                    try {
                        // A null body throws here and lands in the catch, so it is reported the
                        // same way as an unauthorised reply. Any HTTPOK value other than 401
                        // counts as success.
                        if (response.body().getHTTPOK() != 401) {
                            // The counts are turned into strings so the view can show them
                            // directly, e.g. a total of 12 arrives as "12".
                            String total = String.valueOf(response.body().getTotal());
                            String completed = String.valueOf(response.body().getCompleted());
                            String pending = String.valueOf(response.body().getPending());
                            mView.globalResponse(true, total, completed, pending);
                        } else {
                            // The literal UNAUTH in the second argument is what the view receives
                            // for a rejected session.
                            mView.globalResponse(false, "UNAUTH", "", "");
                        }


                    } catch (Exception e) {
                        mView.globalResponse(false, "UNAUTH", "", "");

                    }
                }

                @Override
                public void onFailure(Call<StatsPojo> call, Throwable t) {
                    // On a network failure the throwable's text travels in the total slot, and
                    // completed and pending are empty.
                    mView.globalResponse(false, t.toString(), "", "");
                }
            });
        } catch (Exception e) {
            // Reached if building or enqueuing the call throws before any request is sent.
            mView.globalResponse(false, e.toString(), "", "");
        }
    }

    @Override
    public void pushData() {
        // The push token and the Build and os.version details go to the server together with the
        // stored session token and user id; getToken can return null if no token has been
        // generated yet.
        String token = FirebaseInstanceId.getInstance().getToken();
        String build = Build.PRODUCT;
        String model = Build.MODEL;
        String brand = Build.MANUFACTURER;
        String androidVersion = Build.VERSION.RELEASE;
        String radioVersion = System.getProperty("os.version");
        String serial = Build.SERIAL;

        try {
            RetrofitClient.retrofitAPI().pushData("application/x-www-form-urlencoded", session_token,user_id, token,
                    build, model, brand, androidVersion, radioVersion, serial, "3.0.Brilliance").enqueue(new Callback<StatsPojo>() {
                @Override
                public void onResponse(Call<StatsPojo> call, Response<StatsPojo> response) {

                }

                @Override
                public void onFailure(Call<StatsPojo> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void checkUpdate() {
        String versionCode = String.valueOf(6);

        try {
            RetrofitClient.retrofitAPI().check_for_update("application/x-www-form-urlencoded",session_token, versionCode).enqueue(new Callback<EmployeePojo>() {
                @Override
                public void onResponse(Call<EmployeePojo> call, Response<EmployeePojo> response) {
                    try {
                        // Only a true flag together with the exact message Update Available!
                        // yields true. Any other message under a true flag counts as up to date,
                        // and a false flag, a null body or a null message all give Error.
                        if (response.body().getFlag()) {

                            if (response.body().getMessage().equals("Update Available!")) {

                                mView.updateResponse(true, "Update Available!");
                            } else {
                                mView.updateResponse(false, "Latest Version Present");
                            }
                        } else {
                            mView.updateResponse(false, "Error");
                        }


                    } catch (Exception e) {
                        mView.updateResponse(false, "Error");

                    }
                }

                @Override
                public void onFailure(Call<EmployeePojo> call, Throwable t) {
                    mView.updateResponse(false, "Error");
                }
            });
        } catch (Exception e) {
            mView.updateResponse(false, "Error");
        }
    }


}
