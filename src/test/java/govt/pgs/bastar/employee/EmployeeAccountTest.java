/*
 * Robolectric tests that drive the employee's account screens against the test server: login,
 * forgot password with OTP, the profile's counts, and changing the password. Each test reads
 * outcomes from toasts, view errors, started intents and the stored DepartmentSessionManager
 * session. Steps that call the server are awaited, while checks the form makes before sending are
 * asserted straight away. Server-side facts, such as the OTP sent or the password issued, are read
 * back from the `server` helper so the tests can go on.
 */
package govt.pgs.bastar.employee;

import static govt.pgs.bastar.session.DepartmentSessionManager.EMP_DEPT;
import static govt.pgs.bastar.session.DepartmentSessionManager.EMP_DEPTID;
import static govt.pgs.bastar.session.DepartmentSessionManager.EMP_KEY;
import static govt.pgs.bastar.session.DepartmentSessionManager.EMP_MOBILE;
import static govt.pgs.bastar.session.DepartmentSessionManager.EMP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.changepassword.ChangePasswordActivity;
import govt.pgs.bastar.ui.departmentlogin.DepartmentLoginActivity;
import govt.pgs.bastar.ui.deptprofile.DeptProfileActivity;
import govt.pgs.bastar.ui.depthome.DepartmentHomeActivity;
import govt.pgs.bastar.ui.forgot.ForgotPasswordActivity;
import govt.pgs.bastar.ui.login.MobileLoginActivity;

import org.junit.Test;

/** Employee login, forgot password, profile and change password (jobs 14, 15, 19, 20). */
public class EmployeeAccountTest extends EmployeeBase {

    @Test // job 14: wrong password refused; right one stores the session and opens the department home
    public void loginStoresSessionAndOpensHome() {
        DepartmentLoginActivity login = open(DepartmentLoginActivity.class, new Intent());
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, "wrong-password");
        // The click handler is called directly with a null view, so no button has to be found.
        login.login(null);
        await(() -> "Invalid Username or Passsword!".equals(toast()));
        assertFalse(empSession().isLogin());
        // A refused login stores no session and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // `employeeLogin` returns the intent that the login starts, which must be for the
        // department home.
        Intent home = employeeLogin(EMAIL, PASSWORD);
        assertEquals(DepartmentHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(empSession().isLogin());
        assertEquals("EMP11", emp(EMP_KEY));
        assertEquals(MOBILE, emp(EMP_MOBILE));
        assertEquals("Public Grievance Cell", emp(EMP_DEPT));
        assertEquals("1", emp(EMP_DEPTID));
        assertNotNull(emp(EMP_TOKEN));
    }

    @Test // rule: empty login fields are flagged one at a time and nothing is sent; forgot needs the email
    public void emptyFieldsSendNothing() {
        DepartmentLoginActivity login = open(DepartmentLoginActivity.class, new Intent());
        EditText email = login.findViewById(R.id.email), password = login.findViewById(R.id.password);
        // With both fields empty, only the email gets an error. The password is flagged only once
        // the email is filled in.
        login.login(null);
        assertEquals("Required Field!", email.getError());
        assertNull(password.getError());
        email.setText(EMAIL);
        login.login(null);
        assertEquals("Required Field!", password.getError());
        // The login button is still shown, so no request was started.
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginButton).getVisibility());

        email.setText("");
        login.forgot(null);
        assertEquals("Please enter username to Reset Password!", toast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.forgotPassword).getVisibility());
        // The main looper is idled so that any posted navigation would have run before the check
        // that none was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test // jobs 14 (forgot request) and 15: the right OTP sets a new password that then logs in
    public void forgotPasswordGivesNewPasswordThatLogsIn() throws Exception {
        DepartmentLoginActivity login = open(DepartmentLoginActivity.class, new Intent());
        // An address the server does not know gets the "not registered" toast, and no screen is
        // started.
        type(login, R.id.email, "nobody@example.org");
        login.forgot(null);
        await(() -> "Email is not registered".equals(toast()));

        type(login, R.id.email, EMAIL);
        login.forgot(null);
        Intent next = awaitStarted(login);
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets the employee's mobile number and a key, both from the server's
        // answer.
        assertEquals(MOBILE, next.getStringExtra("mobile"));
        assertNotNull(next.getStringExtra("key"));

        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, next);
        // The OTP that the test server issued for this mobile number is used to enter the right
        // code later.
        String otp = server.lastOtp(MOBILE);
        View verify = forgot.findViewById(R.id.verifyButton);
        // Picking "111111" or "000000" always gives a code that differs from the real OTP.
        type(forgot, R.id.otp_et, otp.equals("000000") ? "111111" : "000000");
        verify.performClick();
        await(() -> "Invalid OTP".equals(toast()));
        assertFalse(forgot.isFinishing());
        // A wrong OTP makes the server issue no new password.
        assertNull(server.lastPassword(MOBILE));

        serverErrors(); // an HTTP error status is shown as a failure, and the screen stays
        type(forgot, R.id.otp_et, otp);
        verify.performClick();
        // The verify button comes back once the failed request is answered.
        await(() -> verify.getVisibility() == View.VISIBLE);
        assertEquals(forgot.getString(R.string.something_went_wrong), toast());
        assertFalse(forgot.isFinishing());
        // The server's normal answers are restored before the real OTP is sent again.
        useServer();

        type(forgot, R.id.otp_et, otp);
        verify.performClick();
        await(forgot::isFinishing);
        assertEquals("Password has been sent to your mobile number", toast());
        // The password the server issued to the mobile number must then work for a login.
        String newPassword = server.lastPassword(MOBILE);
        assertNotNull(newPassword);
        assertEquals(DepartmentHomeActivity.class.getName(),
                employeeLogin(EMAIL, newPassword).getComponent().getClassName());
    }

    @Test // job 19: each count under its own label
    public void profileShowsEachCountUnderItsOwnLabel() throws Exception {
        employeeLogin(EMAIL, PASSWORD);
        // The statuses give one completed and two rejected complaints, none pending, and three in
        // total.
        String a = fileComplaint(""), b = fileComplaint(""), c = fileComplaint("");
        setStatus(a, "2");
        setStatus(b, "3");
        setStatus(c, "3");

        DeptProfileActivity profile = open(DeptProfileActivity.class, new Intent());
        assertEquals("Asha Verma", text(profile, R.id.userName));
        assertEquals("Public Grievance Cell", text(profile, R.id.userDepartment));
        assertEquals(MOBILE, text(profile, R.id.userMobile));
        // The counts arrive from the server, so the test waits for the total before reading the
        // others.
        await(() -> "3".equals(text(profile, R.id.total_tv)));
        assertEquals("0", text(profile, R.id.pending_tv));
        assertEquals("1", text(profile, R.id.completed_tv));
        assertEquals("2", text(profile, R.id.rejected_tv));
    }

    @Test // job 20: from the profile; wrong old password refused; then logout, and the new password logs in
    public void changePasswordLogsOutAndNewPasswordLogsIn() {
        employeeLogin(EMAIL, PASSWORD);
        DeptProfileActivity profile = open(DeptProfileActivity.class, new Intent());
        // The change-password screen is reached from the profile's button.
        profile.findViewById(R.id.changePassword).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());

        ChangePasswordActivity change = open(ChangePasswordActivity.class, next);
        View button = change.findViewById(R.id.changePassword);
        type(change, R.id.oldPassword, "not-the-password");
        type(change, R.id.newPassword, "fresh@2024");
        type(change, R.id.confirmNewPassword, "fresh@2024");
        button.performClick();
        // A wrong old password keeps the session and brings the button back.
        await(() -> "Old password is incorrect".equals(toast()));
        assertTrue(empSession().isLogin());
        assertEquals(View.VISIBLE, button.getVisibility());

        type(change, R.id.oldPassword, PASSWORD);
        button.performClick();
        // A successful change logs the employee out and starts the mobile login screen.
        Intent out = awaitStarted(change);
        assertEquals("Password Changed!", toast());
        assertEquals(MobileLoginActivity.class.getName(), out.getComponent().getClassName());
        assertFalse(empSession().isLogin());

        DepartmentLoginActivity login = open(DepartmentLoginActivity.class, new Intent());
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        // After the change, the old password is refused.
        login.login(null);
        await(() -> "Invalid Username or Passsword!".equals(toast()));
        assertEquals(DepartmentHomeActivity.class.getName(),
                employeeLogin(EMAIL, "fresh@2024").getComponent().getClassName());
    }

    @Test // rule: change password needs all fields and a matching confirmation, else no call
    public void changePasswordFormChecks() {
        employeeLogin(EMAIL, PASSWORD);
        // The screen is opened without extras, and the session alone supplies the employee.
        ChangePasswordActivity change = open(ChangePasswordActivity.class, new Intent());
        View button = change.findViewById(R.id.changePassword);
        type(change, R.id.newPassword, "fresh@2024");
        type(change, R.id.confirmNewPassword, "fresh@2024");
        // With the old password empty, the form refuses before sending anything.
        button.performClick();
        assertEquals("Fill all Fields", toast());
        assertEquals(View.VISIBLE, button.getVisibility());

        type(change, R.id.oldPassword, PASSWORD);
        // The confirmation differs from the new password by one character.
        type(change, R.id.confirmNewPassword, "fresh@2025");
        button.performClick();
        assertEquals("Password Dosen't Match", toast());
        assertEquals("Passsword Dosen't Match", ((EditText) change.findViewById(R.id.confirmNewPassword)).getError());
        assertEquals(View.VISIBLE, button.getVisibility());
        // The main looper is idled so that any posted navigation would have run before the check
        // that none was started and the session is kept.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(change).getNextStartedActivity());
        assertTrue(empSession().isLogin());
    }
}
