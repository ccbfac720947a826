/*
 * Fetches the department list for the signed-in user and reports it to the view. The constructor
 * reads the USER_TOKEN value from the session once, and getData then sends that token with a
 * form-encoded content type through the Retrofit API, asynchronously. Each outcome ends in exactly
 * one dataCallback call. A success passes the list. A false flag or a failed request passes null
 * with true. A 401 code, or any exception while reading the response, passes null with false.
 */
package govt.pgs.bastar.ui.departmentlist;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.SessionManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentListActivityPresenter implements DepartmentListActivityContract.presenter {

    DepartmentListActivityContract.view mView;
    Context ctx;
    String token;
    SessionManager sessionManager;

    public DepartmentListActivityPresenter(DepartmentListActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
        sessionManager = new SessionManager(ctx);
        HashMap<String, String> user = sessionManager.getUserDetail();
        // Read once, here, so this presenter keeps using the token it found when it was created.
        token = user.get("USER_TOKEN");
    }

    @Override
    public void getData() {
        Call<DeptPojo> call = RetrofitClient.retrofitAPI().getDeptLists("application/x-www-form-urlencoded",token);
        call.enqueue(new Callback<DeptPojo>() {
            @Override
            public void onResponse(Call<DeptPojo> call, Response<DeptPojo> response) {
                try {
                    // A null body throws a NullPointerException at this point, and the catch below
                    // reports it the same way as a 401.
                    if (response.body().getHTTPOK() != 401){
                        if (response.body().getFlag()) {
                            mView.dataCallback(response.body().getDepartmentList(),true);
                        } else {
                            mView.dataCallback(null,true);
                        }
                    }else{
                        mView.dataCallback(null,false);
                    }
                } catch (Exception e) {
                    mView.dataCallback(null,false);
                }
            }
            @Override
            public void onFailure(Call<DeptPojo> call, Throwable t) {
                // A failed request is reported with status true and no list, so the view shows
                // not-found rather than logging out.
                mView.dataCallback(null,true);
            }
        });
    }
}
