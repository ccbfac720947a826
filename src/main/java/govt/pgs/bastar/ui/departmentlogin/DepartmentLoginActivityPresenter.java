/*
 * Sends the department login and forgot-password OTP requests through the Retrofit API and reports
 * every outcome to the view. Login sends the username, the password, the device's Firebase
 * instance token and a fixed fourth string. A true flag stores the employee's mobile, key, name,
 * department name, department id and token in DepartmentSessionManager before the view hears of
 * success. A false flag, an unreadable body, a transport failure or a call that cannot be built
 * all report failure through the same view callback.
 */
package govt.pgs.bastar.ui.departmentlogin;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.ui.login.OtpPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentLoginActivityPresenter implements DepartmentLoginActivityContract.presenter {

    DepartmentLoginActivityContract.view mView;
    Context ctx;
    DepartmentSessionManager departmentSessionManager;
    public DepartmentLoginActivityPresenter(DepartmentLoginActivityContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
        // Built once per presenter; it is written only after a successful login.
        departmentSessionManager = new DepartmentSessionManager(ctx);
    }

    @Override
    public void initiateLogin(String username, String password) {
        // The token is read synchronously and sent exactly as returned.
        String deptToken  = FirebaseInstanceId.getInstance().getToken();
        try {
            RetrofitClient.retrofitAPI().departmentLogin(username,password,deptToken,"3.0.Brilliance").enqueue(new Callback<DeptLoginPojo>() {
                @Override
                public void onResponse(Call<DeptLoginPojo> call, Response<DeptLoginPojo> response) {
                    try {
                        // A null body, as Retrofit gives for an error status, throws here and
                        // reaches the catch, which reports the same message as a false flag.
                        if(response.body().getFlag()) {
                            String mobile = response.body().getEmpMobile();
                            String key = response.body().getEmpKey();
                            String deptName = response.body().getEmpName();
                            String empDeptName = response.body().getEmpDeptName();
                            String empDeptId = response.body().getEmpDeptId();
                            String token = response.body().getToken();
                            // The session is saved before the view is told, so the home screen
                            // that loginResponse opens can already read it.
                            departmentSessionManager.createSesion(mobile,key,deptName,empDeptName,empDeptId,token);
                            mView.loginResponse(true,"Login Success!");
                        }else{
                            mView.loginResponse(false,"Invalid Username or Passsword!");
                        }
                    }catch (Exception e){
                        mView.loginResponse(false,"Invalid Username or Passsword!");
                    }

                }

                @Override
                public void onFailure(Call<DeptLoginPojo> call, Throwable t) {
                    mView.loginResponse(false, ctx.getString(R.string.something_went_wrong));
                }
            });
        }catch (Exception e){
            // This catch covers only errors thrown while building or enqueueing the call; errors
            // inside the asynchronous callbacks are handled there.
            mView.loginResponse(false,
                    ctx.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void SENDotp(String email) {
        try {
            RetrofitClient.retrofitAPI().sendForgotOTP(email).enqueue(new Callback<OtpPojo>() {
                @Override
                public void onResponse(Call<OtpPojo> call, Response<OtpPojo> response) {
                    try {
                        if(response.body().getFlag()){
                            // On success the mobile number and key from the body go to the view,
                            // which forwards them as extras to the reset screen.
                            mView.otpResponse(true,response.body().getMobile(), response.body().getKey());
                        }else{
                            // On a false flag the server message travels in the mobile slot with
                            // an empty key, and the view shows it as a toast.
                            mView.otpResponse(false,response.body().getMessage(), "");
                        }
                    }catch (Exception e){
                        // the body may be missing here, so it is not read again
                        mView.otpResponse(false, ctx.getString(R.string.something_went_wrong), "");
                    }
                }

                @Override
                public void onFailure(Call<OtpPojo> call, Throwable t) {
                    // A transport failure reports the same generic string as an unreadable body.
                    mView.otpResponse(false, ctx.getString(R.string.something_went_wrong), "");
                }
            });
        }catch (Exception e){
            mView.otpResponse(false, ctx.getString(R.string.something_went_wrong), "");
        }
    }
}
