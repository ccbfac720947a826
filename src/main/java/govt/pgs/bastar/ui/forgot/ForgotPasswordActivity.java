/*
 * Lets a user get their password by SMS after entering an OTP. onCreate reads the user name,
 * mobile and a key from the launching Intent, shows the mobile number and wires the verify button.
 * A non-empty OTP triggers sendPasswordToMessage, which sends the mobile, the typed OTP and the
 * key to sendForgotPassword. While the call runs, the button is hidden behind a progress bar, and
 * every callback path restores it. A true flag closes the screen; otherwise the server's message
 * or a generic error is shown as a toast.
 */
package govt.pgs.bastar.ui.forgot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitAPI;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.ui.login.OtpPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
Intent intent;
String userName,userOtp,userMobile;
ProgressBar progress_bar_verify;
EditText otp_et;
TextView mobile_tv;
RelativeLayout VeriricationActivity;
LinearLayout verifyButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        intent = getIntent();
        userName = intent.getStringExtra("uname");
        userMobile = intent.getStringExtra("mobile");
        // The key extra is sent back to the server alongside the typed code; getStringExtra gives
        // null if the launching Intent did not set it.
        userOtp = intent.getStringExtra("key");


        mobile_tv=findViewById(R.id.mobile_tv);
        mobile_tv.setText("+91 "+ userMobile +" मे भेजा गया है");
        otp_et=findViewById(R.id.otp_et);
        progress_bar_verify=findViewById(R.id.progress_bar_verify);
        verifyButton=findViewById(R.id.verifyButton);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here, and trimming happens later, so an input of "  "
                // passes this check and is sent as an empty code.
                if (otp_et.getText().toString().isEmpty()) {
                    Toast.makeText(ForgotPasswordActivity.this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    sendPasswordToMessage();

                }

            }
        });
    }


    private void sendPasswordToMessage() {
        verifyButton.setVisibility(View.GONE);
        progress_bar_verify.setVisibility(View.VISIBLE);

        RetrofitAPI retrofitAPI = RetrofitClient.retrofitAPI();
        // Argument order is the mobile from the Intent, the trimmed typed OTP, then the key from
        // the Intent.
        Call<OtpPojo> call = retrofitAPI.sendForgotPassword(userMobile, otp_et.getText().toString().trim(), userOtp);
        call.enqueue(new Callback<OtpPojo>() {
            @Override
            public void onResponse(Call<OtpPojo> call, Response<OtpPojo> response) {
                verifyButton.setVisibility(View.VISIBLE);
                progress_bar_verify.setVisibility(View.GONE);
                // A null body comes from a non-2xx status or an empty reply; wrapping the response
                // in HttpException routes it to the same generic toast as a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                } else if (response.body().getFlag()) {
                    Toast.makeText(ForgotPasswordActivity.this, "Password has been sent to your mobile number", Toast.LENGTH_SHORT).show();
                  finish();
                } else {
                    // The server's reason for refusing, shown as-is after trimming.
                    String msg = response.body().getMessage().trim();
                    progress_bar_verify.setVisibility(View.GONE);
                    verifyButton.setVisibility(View.VISIBLE);
                    Toast.makeText(ForgotPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OtpPojo> call, Throwable t) {
                verifyButton.setVisibility(View.VISIBLE);
                progress_bar_verify.setVisibility(View.GONE);
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
