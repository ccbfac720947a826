/*
 * Links the splash screen and presenter: one checks sessions, the other routes.
 */
package govt.pgs.bastar.ui.splash;

public interface SplashScreenContract {

    interface view {
        void sessionCallback(String userType, Boolean checkLoginStatus);
    }

    interface presenter {
        void checkSessions();
    }
}
