/*
 * Sends the registration request through RetrofitClient as a form-encoded call and turns the reply
 * into one regResponse on the view: true with the server message on success, otherwise false with
 * the message, UNAUTH, or a generic error string.
 */
package govt.pgs.bastar.ui.registration;

import android.content.Context;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivityPresenter implements RegistrationActivityContract.presenter {

    RegistrationActivityContract.view mView;
    Context ctx;

    public RegistrationActivityPresenter(RegistrationActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
    }

    @Override
    public void submitRegistration(String token, String mobileNo, String name) {

        // The last form field is always sent empty; the call is asynchronous, so regResponse
        // arrives later through the callback.
        RetrofitClient.retrofitAPI().newRegistration("application/x-www-form-urlencoded", token, name, mobileNo , "").enqueue(new Callback<RejRespPojo>() {
            @Override
            public void onResponse(Call<RejRespPojo> call, Response<RejRespPojo> response) {
                try {
                    // A body HTTPOK of 401 means unauthorised; any exception here, such as a
                    // missing body, is also reported as UNAUTH.
                    if (response.body().getHTTPOK() != 401) {
                        if (response.body().getFlag()) {
                            mView.regResponse(true, response.body().getMessage());
                        } else {
                            mView.regResponse(false, response.body().getMessage());
                        }
                    }else {
                        mView.regResponse(false, "UNAUTH");
                    }
                } catch (Exception ex) {
                    mView.regResponse(false, "UNAUTH");
                }
            }

            @Override
            public void onFailure(Call<RejRespPojo> call, Throwable t) {
                // Network or conversion failures get the generic string resource, never UNAUTH, so
                // they do not log the user out.
                mView.regResponse(false, ctx.getString(R.string.something_went_wrong));
            }
        });
    }
}
