/*
 * Login screen that takes a 10-digit mobile number and hands it to MobileLoginActivityPresenter to
 * request an OTP. On success it opens VerificationActivity with the mobile, key and token the
 * presenter returned. ButterKnife injects the views in onCreate and the presenter is created right
 * after, so both exist before any button handler runs. While a request is pending, the send button
 * is hidden behind a progress bar until otpCallback restores it.
 */
package govt.pgs.bastar.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.departmentlogin.DepartmentLoginActivity;
import govt.pgs.bastar.ui.verification.VerificationActivity;

public class MobileLoginActivity extends AppCompatActivity implements MobileLoginActivityContract.view {

@BindView(R.id.mobile_number)
        EditText mobile_number;
@BindView(R.id.send_otp_button)
        LinearLayout send_otp_button;
@BindView(R.id.progress_bar_send_otp)
        ProgressBar progress_bar_send_otp;

MobileLoginActivityContract.presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        ButterKnife.bind(this);
         mPresenter = new MobileLoginActivityPresenter(this,this);
    }

    public void sendOtp(View view) {

        // length() != 10 already covers the empty case. The number is trimmed only after this
        // check, so " 987654321" (10 characters with a leading space) passes and only 9 digits are
        // sent.
        if (mobile_number.getText().toString().isEmpty() || mobile_number.getText().toString().length() != 10) {
            mobile_number.setError(getString(R.string.invalid_mobile_number));
        } else {
            // The button stays hidden until otpCallback restores it, which blocks a second tap
            // while the request is pending.
            send_otp_button.setVisibility(View.GONE);
            progress_bar_send_otp.setVisibility(View.VISIBLE);
                mPresenter.sendOTP(mobile_number.getText().toString().trim());
        }
    }

    public void openEmployeeLogin(View view) {
        startActivity(new Intent(MobileLoginActivity.this, DepartmentLoginActivity.class));
    }

    @Override
    public void otpCallback(Boolean flag, String receivedMobile, String receivedOtp, String receivedToken) {

        send_otp_button.setVisibility(View.VISIBLE);
        progress_bar_send_otp.setVisibility(View.GONE);

        if(flag)
        {
            Intent i = new Intent(MobileLoginActivity.this, VerificationActivity.class);
            i.putExtra("mobile", receivedMobile);
            i.putExtra("key", receivedOtp);
            i.putExtra("token", receivedToken);
            startActivity(i);
        }else{
            // on failure the last argument carries the error message
            Toast.makeText(MobileLoginActivity.this, receivedToken, Toast.LENGTH_SHORT).show();
        }

    }
}
