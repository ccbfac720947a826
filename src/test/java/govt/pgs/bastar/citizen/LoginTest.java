/*
 * Runs the OTP login through the real screens: sending an OTP, checking it, first-time
 * registration and the return of a known citizen. The OTP is read from what the stub server
 * recorded for the number. Checks made on the device are shown by a field error with no request
 * started, while a wrong OTP and a server error must each leave the citizen on the OTP screen
 * without a session.
 */
package govt.pgs.bastar.citizen;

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

import govt.pgs.bastar.AppTest;
import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.login.MobileLoginActivity;
import govt.pgs.bastar.ui.main.MainActivity;
import govt.pgs.bastar.ui.registration.RegistrationActivity;
import govt.pgs.bastar.ui.verification.VerificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-7: OTP login, its check and registration; the mobile and OTP rules. */
public class LoginTest extends AppTest {

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void mobileLoginSendsOtp() {
        MobileLoginActivity login = open(MobileLoginActivity.class, new Intent());
        type(login, R.id.mobile_number, "9876500001");
        // Clicks the button instead of calling sendOtp, so the layout's click wiring is tested
        // too.
        login.findViewById(R.id.send_otp_button).performClick();
        Intent toVerify = awaitStarted(login);
        assertEquals(VerificationActivity.class.getName(), screen(toVerify));
        assertEquals("9876500001", toVerify.getStringExtra("mobile"));
        assertNotNull(toVerify.getStringExtra("key"));
        assertNotNull(toVerify.getStringExtra("token"));
        assertTrue(server.lastOtp("9876500001").matches("\\d{6}"));
    }

    @Test
    public void newCitizenRegistersAndKnownCitizenGoesHome() {
        // A number unknown to the server goes to registration, but the session is already saved at
        // that point.
        Intent next = citizenLogin("9876500002");
        assertEquals(RegistrationActivity.class.getName(), screen(next));
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication()).isUserLogin());
        RegistrationActivity reg = open(RegistrationActivity.class, next);
        type(reg, R.id.name, "Sita Netam");
        reg.findViewById(R.id.continue_button).performClick();
        assertEquals(MainActivity.class.getName(), screen(awaitStarted(reg)));
        // Logging in again with the same, now registered, number goes straight home.
        assertEquals(MainActivity.class.getName(), screen(citizenLogin("9876500002")));
    }

    @Test
    public void shortMobileOrOtpIsRefusedAndWrongOtpOrServerErrorStaysOnTheOtpScreen() throws Exception {
        MobileLoginActivity login = open(MobileLoginActivity.class, new Intent());
        // Both an empty and a nine-digit number must be refused before any request. A button that
        // stays visible is the test's sign that no call started.
        for (String bad : new String[]{"", "987650000"}) {
            type(login, R.id.mobile_number, bad);
            login.findViewById(R.id.send_otp_button).performClick();
            assertNotNull(login.<EditText>findViewById(R.id.mobile_number).getError());
            assertEquals("no call made", View.VISIBLE, login.findViewById(R.id.send_otp_button).getVisibility());
        }
        // Runs anything still queued so that a start caused by a late answer would show up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.mobile_number, "9876500003");
        login.findViewById(R.id.send_otp_button).performClick();
        VerificationActivity verify = open(VerificationActivity.class, awaitStarted(login));
        String otp = server.lastOtp("9876500003");
        // Dropping the first digit leaves five digits, which the screen refuses itself.
        type(verify, R.id.otp_et, otp.substring(1));
        verify.findViewById(R.id.verifyButton).performClick();
        assertNotNull(verify.<EditText>findViewById(R.id.otp_et).getError());
        assertEquals("no call made", View.VISIBLE, verify.findViewById(R.id.verifyButton).getVisibility());

        // Changes only the first digit so the length stays valid but the code is wrong: "123456"
        // becomes "223456" and "523456" becomes "123456".
        String wrong = (otp.charAt(0) == '1' ? "2" : "1") + otp.substring(1);
        type(verify, R.id.otp_et, wrong);
        verify.findViewById(R.id.verifyButton).performClick();
        // The server's refusal shows "Invalid OTP", and the screen stays open with no session
        // saved.
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isUserLogin());

        // Now the correct OTP goes to a server that answers 500. The test waits for the button to
        // return, and the toast must carry the status code.
        serverErrors();
        type(verify, R.id.otp_et, otp);
        verify.findViewById(R.id.verifyButton).performClick();
        await(() -> verify.findViewById(R.id.verifyButton).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("500"));
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isUserLogin());
    }
}
