/*
 * Decides which stored session applies and reports it to the view as a user type and a logged-in
 * flag.
 */
package govt.pgs.bastar.ui.splash;

import android.content.Context;

import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.session.SessionManager;

public class SplashScreenPresenter implements SplashScreenContract.presenter {

    SplashScreenContract.view mView;
    Context ctx;

    SessionManager sessionManager;
    DepartmentSessionManager departmentSessionManager;

    public SplashScreenPresenter(SplashScreenContract.view mView, Context ctx) {
        this.mView = mView;
        this.ctx = ctx;
        sessionManager = new SessionManager(ctx);
        departmentSessionManager = new DepartmentSessionManager(ctx);
    }

    @Override
    public void checkSessions() {
        // The user session is checked first, so if both are logged in the result is USER; with
        // neither, userType is empty and the flag false.
        if (sessionManager.isUserLogin()) {
            mView.sessionCallback("USER", true);
        } else {
            if (departmentSessionManager.isLogin()) {
                mView.sessionCallback("EMPLOYEE", true);
            } else {
                mView.sessionCallback("", false);
            }
        }
    }
}
