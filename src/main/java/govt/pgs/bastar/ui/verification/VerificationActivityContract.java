/*
 * Links the code-entry screen to its presenter, which answers each verifyOtp call through
 * verificationCallback.
 */
package govt.pgs.bastar.ui.verification;

public interface VerificationActivityContract {
    interface view{
        void verificationCallback(Boolean success, String status, String message);
    }
    interface presenter{
        void verifyOtp(String mobile,String otp,String token,String key);
    }
}
