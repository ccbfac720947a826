/*
 * Pairs the login screen with its presenter: the presenter starts login and OTP requests, and the
 * view receives both results.
 */
package govt.pgs.bastar.ui.departmentlogin;

public interface DepartmentLoginActivityContract {

    interface view{
        void loginResponse(Boolean success,String message);
        void otpResponse(Boolean success, String mobile, String key);
    }

    interface presenter{
        void initiateLogin(String username,String password);
        void SENDotp(String email);
    }

}
