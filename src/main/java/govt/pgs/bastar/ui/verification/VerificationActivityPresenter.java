/*
 * Sends a typed one-time code to the server. When the reply accepts it, the returned user is
 * stored in a new session and the view learns whether the account already existed or was just
 * created. After a session is stored, pushData sends device details with the new token and secret
 * key, and its reply is ignored. Every outcome reaches the view as one verificationCallback, whose
 * status picks the next screen and whose message becomes a toast on failure.
 */
package govt.pgs.bastar.ui.verification;

import android.content.Context;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;

import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.main.StatsPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VerificationActivityPresenter implements VerificationActivityContract.presenter {

    VerificationActivityContract.view mView;
    Context ctx;
    SessionManager sessionManager;

    public VerificationActivityPresenter(VerificationActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx=ctx;
        // Built from the activity context, this SessionManager receives the session created after
        // a successful check.
        sessionManager = new SessionManager(ctx);
    }
    @Override
    public void verifyOtp(String mobile, String otp,String token,String otpKey) {
        try {
            RetrofitClient.retrofitAPI().verifyOTP("application/x-www-form-urlencoded", token,mobile,otpKey,otp).enqueue(new Callback<VerificationPojo>() {
                @Override
                public void onResponse(Call<VerificationPojo> call, Response<VerificationPojo> response) {
                    // An HTTP error response has no body and is reported as a failure.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Checks run in order: the 401 marker, then the flag, then whether the user
                    // existed or was created. The first check to fail picks the status and message
                    // passed on.
                    if (response.body().getHTTPOK() != 401) {
                        if (response.body().getFlag()) {
                            // Both accepted branches store the same five reply fields. They differ
                            // only in the status sent on, which decides between the main and
                            // registration screens.
                            if (response.body().getUserExist()){
                                String Smobile = response.body().getMobile();
                                String secrate = response.body().getSecretKey();
                                String Sname = response.body().getName();
                                String aadhar = response.body().getAadharNumber();
                                String Stoken = response.body().getToken();
                                // The session is stored before pushData and before the view
                                // callback, so it is already in place when the view opens the next
                                // screen.
                                sessionManager.createSesion(Smobile, secrate, Sname, aadhar, Stoken);
                                pushData(Stoken, secrate);
                                mView.verificationCallback(true, "EXISTS", "OTP verified!");
                            }else if (response.body().getUsercreated()){
                                String Smobile = response.body().getMobile();
                                String secrate = response.body().getSecretKey();
                                String Sname = response.body().getName();
                                String aadhar = response.body().getAadharNumber();
                                String Stoken = response.body().getToken();
                                sessionManager.createSesion(Smobile, secrate, Sname, aadhar, Stoken);
                                pushData(Stoken, secrate);
                                mView.verificationCallback(true, "N-EXISTS", "OTP verified!");
                            }else
                                mView.verificationCallback(false, "U-FAILED", "Something went wrong!");
                        } else
                            mView.verificationCallback(false, "Invalid OTP",response.body().getMessage());
                    }else
                        mView.verificationCallback(false, "UNAUTH",response.body().getMessage());
                }

                @Override
                public void onFailure(Call<VerificationPojo> call, Throwable t) {
                    // Transport errors and the HTTP errors redirected above both end here, and the
                    // exception text becomes the toast message.
                    mView.verificationCallback(false, "THROWFAILED", t.toString());
                }
            });
        }catch (Exception e){
            // Covers errors while building or enqueueing the call, and the exception text is shown
            // to the user.
            mView.verificationCallback(false, "EXCEPTION", e.toString());
        }
    }

    public void pushData(String authid,String secretkey){
        // Gathers the messaging token and device build properties, which are sent as form fields
        // together with the session token and secret key.
        String fcm = FirebaseInstanceId.getInstance().getToken();
        String product = android.os.Build.PRODUCT;
        String model = Build.MODEL;
        String Manufaturer = Build.MANUFACTURER;
        String androidVersion = Build.VERSION.RELEASE;
        String kernal = System.getProperty("os.version");
        String serialKey = Build.SERIAL;
        String appVersion = "3.0.Brilliance";
        try {
            // Fire-and-forget: both callbacks and the catch are empty, so a failed upload changes
            // nothing for the caller or the view.
            RetrofitClient.retrofitAPI().pushData("application/x-www-form-urlencoded", authid,secretkey,fcm,product,model,Manufaturer,androidVersion,kernal,serialKey,appVersion).enqueue(new Callback<StatsPojo>() {
                @Override
                public void onResponse(Call<StatsPojo> call, Response<StatsPojo> response) {

                }

                @Override
                public void onFailure(Call<StatsPojo> call, Throwable t) {

                }
            });
        }catch (Exception e){

        }
    }
}
