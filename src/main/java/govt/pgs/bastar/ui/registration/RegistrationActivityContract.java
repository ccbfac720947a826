/*
 * Links the registration screen and its presenter: one submits, the other receives the outcome.
 */
package govt.pgs.bastar.ui.registration;

public interface RegistrationActivityContract {

    interface view{
        void regResponse(Boolean flag, String message);
    }

    interface presenter{
        void submitRegistration(String token , String mobileNo, String name);
    }

}
