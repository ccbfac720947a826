/*
 * Collects the one-time code sent to a phone number and has the presenter check it. The mobile
 * number, token and OTP key arrive as intent extras and go unchanged to verifyOtp with the typed
 * code. While a check runs, the button is hidden behind a progress bar. The callback restores them
 * and then opens the main or registration screen, or shows the presenter's message.
 */
package govt.pgs.bastar.ui.verification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.main.MainActivity;
import govt.pgs.bastar.ui.registration.RegistrationActivity;

public class VerificationActivity extends AppCompatActivity implements VerificationActivityContract.view{
    @BindView(R.id.verifyButton)
    LinearLayout verifyButton;
    @BindView(R.id.progress_bar_verify)
    ProgressBar progress_bar_verify;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.otp_et)
    EditText otp_et;

    VerificationActivityContract.presenter mPresenter;
    Intent startIntent;
    String token,mobile,otpKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);
        mPresenter = new VerificationActivityPresenter(this, this);
        startIntent = getIntent();
        token = startIntent.getStringExtra("token");
        otpKey= startIntent.getStringExtra("key");
        mobile=startIntent.getStringExtra("mobile");
        // Shows the number with a +91 prefix and a fixed Hindi suffix.
        mobile_tv.setText("+91 "+mobile+" मे भेजा गया है");
    }

    public void verify(View view) {
        // Only a code of exactly six characters is sent; "12345", for example, sets an error on
        // the field and makes no request.
        if (otp_et.getText().toString().isEmpty() || otp_et.getText().toString().length()!=6) {
            otp_et.setError(getString(R.string.invalid_mobile_number));
        } else {
            // Hiding the button while the request runs keeps further taps from sending another
            // check until the callback shows it again.
            verifyButton.setVisibility(View.GONE);
            progress_bar_verify.setVisibility(View.VISIBLE);
            mPresenter.verifyOtp(mobile,otp_et.getText().toString().trim(),token,otpKey);
        }
    }

    @Override
    public void verificationCallback(Boolean success, String status, String message) {
        verifyButton.setVisibility(View.VISIBLE);
        progress_bar_verify.setVisibility(View.GONE);
        if (success){
            // Any successful status other than "EXISTS" opens registration, and the presenter
            // sends "N-EXISTS" in that case.
            if (status.equals("EXISTS"))
                OpenActivity(MainActivity.class);
            else
                OpenActivity(RegistrationActivity.class);
        }
        else{
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void OpenActivity(Class openclass) {
            Intent intent = new Intent(this, openclass);
            // Clearing the task removes this screen and any earlier ones from the back stack, so
            // Back cannot return to code entry after verification.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
    }
}
