/*
 * Lets a signed-in employee change their password. onCreate reads the employee's name, department,
 * mobile, key and token from DepartmentSessionManager, shows the first three, and makes the
 * toolbar's back arrow close the screen. A button tap trims the three inputs, checks that the
 * confirmation and old password are filled and that the confirmation equals the new password, then
 * calls changePassword. changePassword sends the old and new password with the stored key and
 * token through Retrofit. The reply, which arrives asynchronously, either calls emp_logout or
 * shows the button again for another try.
 */
package govt.pgs.bastar.ui.changepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import govt.pgs.bastar.R;
import govt.pgs.bastar.network.RetrofitAPI;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.ui.login.OtpPojo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    Toolbar toolbar;
    DepartmentSessionManager departmentSessionManager;
    /**
     * Copied from the session map in onCreate; changePassword sends uId and token, so it must not
     * run before onCreate has filled them.
     */
    String uId, uName, uDept, uMobile, uDeptId, token;
    ProgressBar deptProgressbar;
    LinearLayout changePasswordButton;
    TextView userName, userDepartment, userMobile;
    EditText newPassword, oldPassword, confNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        deptProgressbar = findViewById(R.id.progressBarChnage);
        departmentSessionManager = new DepartmentSessionManager(this);
        // The keys must match the ones DepartmentSessionManager stores. A missing key gives null,
        // which setText shows as empty text.
        HashMap<String, String> empdetails = departmentSessionManager.getEmpdetails();
        uId = empdetails.get("EMP_KEY");
        uMobile = empdetails.get("EMP_MOBILE");
        uName = empdetails.get("EMP_NAME");
        uDept = empdetails.get("EMP_DEPT");
        uDeptId = empdetails.get("EMP_DEPTID");
        token = empdetails.get("EMP_TOKEN");


        userName = findViewById(R.id.userName);
        userDepartment = findViewById(R.id.userDepartment);
        userMobile = findViewById(R.id.userMobile);
        
        userName.setText(uName);
        userDepartment.setText(uDept);
        userMobile.setText(uMobile);


        changePasswordButton = findViewById(R.id.changePassword);
        newPassword = findViewById(R.id.newPassword);
        oldPassword = findViewById(R.id.oldPassword);
        confNewPassword = findViewById(R.id.confirmNewPassword);


        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes an input of only spaces count as empty, and strips leading and
                // trailing spaces from the passwords that are sent.
                String nPass = newPassword.getText().toString().trim();
                String oPass = oldPassword.getText().toString().trim();
                String cPass = confNewPassword.getText().toString().trim();

                if (cPass.isEmpty() || oPass.isEmpty() || cPass.isEmpty()){
                    Toast.makeText(ChangePasswordActivity.this, "Fill all Fields", Toast.LENGTH_SHORT).show();
                }else {
                    // On a mismatch the confirm field shows an error and nothing is sent; for
                    // example, new "abc1" with confirm "abc2" stops here.
                    if (!cPass.equals(nPass)){
                        confNewPassword.setError("Passsword Dosen't Match");
                        Toast.makeText(ChangePasswordActivity.this, "Password Dosen't Match", Toast.LENGTH_SHORT).show();
                    }else {
                        //changePassword Api
                        changePassword(cPass, oPass);
                    }
                }
            }
        });
    }


    /**
     * cPass is sent as the new password; the click handler calls this only after checking that it
     * equals the new-password input.
     */
    public void changePassword(String cPass, String oPass) {
        // The button is hidden while the request runs so it cannot be tapped twice. Every reply
        // path that does not call emp_logout shows it again.
        deptProgressbar.setVisibility(View.VISIBLE);
        changePasswordButton.setVisibility(View.GONE);

        RetrofitAPI api = RetrofitClient.getApiClient().create(RetrofitAPI.class);
        Call<OtpPojo> call = api.changePassword("application/x-www-form-urlencoded", token, uId, oPass, cPass);
        call.enqueue(new Callback<OtpPojo>() {
            @Override
            public void onResponse(Call<OtpPojo> call, Response<OtpPojo> response) {

                try {

                    // The 401 is read from the body's HTTPOK field, not from the HTTP status. A
                    // null body throws here, and the outer catch then handles it like an expired
                    // session.
                    if (response.body().getHTTPOK()==401){
                        Toast.makeText(ChangePasswordActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                        departmentSessionManager.emp_logout();
                    }else {
                        try {

                            // A true flag also ends in emp_logout. The progress bar stays visible
                            // on this path because nothing restores the button.
                            if (response.body().getFlag()) {
                                Toast.makeText(ChangePasswordActivity.this, "Password Changed!", Toast.LENGTH_SHORT).show();
                                departmentSessionManager.emp_logout();
                            } else {
                                deptProgressbar.setVisibility(View.GONE);
                                changePasswordButton.setVisibility(View.VISIBLE);
                                // On a false flag the server's own message is shown as the toast
                                // text.
                                Toast.makeText(ChangePasswordActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // An error while reading the flag or message keeps the session and
                            // only re-enables the button, without a toast.
                            deptProgressbar.setVisibility(View.GONE);
                            changePasswordButton.setVisibility(View.VISIBLE);
                        }
                    }

                }catch (Exception e){
                    // Reached when the body is null or HTTPOK cannot be read. This path shows the
                    // expired message and calls emp_logout.
                    Toast.makeText(ChangePasswordActivity.this, "Session Expired!", Toast.LENGTH_SHORT).show();
                    departmentSessionManager.emp_logout();
                }

            }

            @Override
            public void onFailure(Call<OtpPojo> call, Throwable t) {
                // Network failure re-enables the button without a message; the inputs keep their
                // text, so the user can tap again.
                deptProgressbar.setVisibility(View.GONE);
                changePasswordButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
