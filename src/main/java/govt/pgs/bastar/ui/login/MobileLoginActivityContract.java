/*
 * Contract between the mobile login screen and its presenter: sendOTP starts a request and
 * otpCallback reports its outcome.
 */
package govt.pgs.bastar.ui.login;

public interface MobileLoginActivityContract{
    interface view{
void otpCallback(Boolean flag, String mobile, String key, String token);
       }

    interface presenter{

        void sendOTP(String mobile);

    }
}
