/*
 * Requests a login OTP for a mobile number through RetrofitAPI.sendLoginOTP and reports every
 * outcome to the view through a single otpCallback. On success it passes the server's mobile, key
 * and token. Four cases pass false with two empty strings and a message in the token slot: a false
 * flag, an exception while reading the body, a network failure, or an exception while building the
 * call.
 */
package govt.pgs.bastar.ui.login;

import android.content.Context;

import govt.pgs.bastar.network.RetrofitAPI;
import govt.pgs.bastar.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileLoginActivityPresenter implements MobileLoginActivityContract.presenter {
    MobileLoginActivityContract.view mView;
    Context ctx;
    public MobileLoginActivityPresenter(MobileLoginActivityContract.view mView,Context ctx){
        this.mView=mView;
        this.ctx=ctx;
    }
    @Override
    public void sendOTP(String mobile) {
        try{
            RetrofitAPI retrofitAPI = RetrofitClient.retrofitAPI();
            Call<OtpPojo> call = retrofitAPI.sendLoginOTP(mobile);
            call.enqueue(new Callback<OtpPojo>() {
                @Override
                public void onResponse(Call<OtpPojo> call, Response<OtpPojo> response) {
                    try {
                        // A null body throws here and lands in the catch below, so the view
                        // receives the exception text instead of the app crashing.
                        if (response.body().getFlag()) {
                            mView.otpCallback(true,response.body().getMobile(),response.body().getKey(),response.body().getToken());
                        } else {
                            mView.otpCallback(false,"","",response.body().getMessage());
                        }
                    }catch (Exception e){
                        mView.otpCallback(false,"","",e.toString());
                    }
                }

                @Override
                public void onFailure(Call<OtpPojo> call, Throwable t) {
                    mView.otpCallback(false,"","",t.toString());
                }
            });
        }catch (Exception e){
            // Covers failures while setting up the client or the call; these are reported
            // synchronously, before sendOTP returns.
            mView.otpCallback(false,"","",e.toString());

        }
    }
}
