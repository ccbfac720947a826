/*
 * Runs the department staff login screen. It checks the username and password fields, swaps the
 * login or forgot-password control for a spinner while a request runs, and passes the work to the
 * presenter created in onCreate. The presenter replies through loginResponse and otpResponse. On
 * failure these restore the hidden control; on success they open the next screen. A successful
 * login clears the task, and a successful OTP request opens the reset screen with the key and
 * mobile extras.
 */
package govt.pgs.bastar.ui.departmentlogin;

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
import govt.pgs.bastar.ui.depthome.DepartmentHomeActivity;
import govt.pgs.bastar.ui.forgot.ForgotPasswordActivity;

public class DepartmentLoginActivity extends AppCompatActivity implements DepartmentLoginActivityContract.view {

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginButton)
    LinearLayout loginButton;
    @BindView(R.id.progress_bar_dept)
    ProgressBar progress_bar_dept;
    @BindView(R.id.forgotProgress)
    ProgressBar forgotProgress;
    @BindView(R.id.forgotPassword)
    TextView forgotPassword;


    DepartmentLoginActivityContract.presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_login);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // until then the annotated fields stay null.
        ButterKnife.bind(this);
        // The activity is passed twice: as the view that receives callbacks and as the Context the
        // presenter uses for strings and the session store.
        mPresenter = new DepartmentLoginActivityPresenter(this,this);
    }

    /**
     * Takes a View so it can act as a click handler; the username is required because the
     * presenter sends it to request the reset OTP.
     */
    public void forgot(View view) {
        if (email.getText().toString().equals("")){
            if(email.getText().toString().equals("")){
                email.setError("Required Field!");
            }
            Toast.makeText(this, "Please enter username to Reset Password!", Toast.LENGTH_SHORT).show();
        }else {
            forgotProgress.setVisibility(View.VISIBLE);
            forgotPassword.setVisibility(View.GONE);
            mPresenter.SENDotp(email.getText().toString());
        }
    }

    public void login(View view) {
        if (!email.getText().toString().isEmpty() && !password.getText().toString().isEmpty()){
            progress_bar_dept.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            mPresenter.initiateLogin(email.getText().toString().trim(),password.getText().toString().trim());
        }else{
            // When both fields are empty only the email error is set, because email is tested
            // first.
            if(email.getText().toString().isEmpty()){
                email.setError("Required Field!");
            }else{
                password.setError("Required Field!");
            }
        }
    }

    @Override
    public void loginResponse(Boolean success, String message) {
        if (success){
            Toast.makeText(this, "Login Success!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, DepartmentHomeActivity.class);
            // CLEAR_TASK together with NEW_TASK removes this activity and everything below it, so
            // pressing back on the home screen does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            // The spinner and button are swapped back only on failure; on success the whole task
            // is cleared instead.
            progress_bar_dept.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void otpResponse(Boolean success, String mobile, String key) {
        forgotProgress.setVisibility(View.GONE);
        forgotPassword.setVisibility(View.VISIBLE);
        if(success) {
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            intent.putExtra("key", key);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
        }else{
            // On failure the presenter puts the error text in the mobile argument, so that text is
            // what the toast shows.
            Toast.makeText(this,mobile,Toast.LENGTH_SHORT).show();
        }
    }
}
