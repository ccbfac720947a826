/*
 * Routes on each start: a user who has not finished onboarding goes to onBoardingActivity;
 * otherwise a delayed check asks the presenter which session exists and opens the matching home or
 * the login screen. onStop cancels a pending check, so leaving early causes no navigation.
 */
package govt.pgs.bastar.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SharedPrefs;
import govt.pgs.bastar.ui.depthome.DepartmentHomeActivity;
import govt.pgs.bastar.ui.login.MobileLoginActivity;
import govt.pgs.bastar.ui.main.MainActivity;
import govt.pgs.bastar.ui.onboarding.onBoardingActivity;

public class SplashScreen extends AppCompatActivity implements SplashScreenContract.view {

    SplashScreenContract.presenter mPresenter;

    SharedPrefs sharedPrefs;
    Handler handler;


    @Override
    protected void onStart() {
        sharedPrefs = new SharedPrefs(SplashScreen.this.getApplicationContext());
        mPresenter = new SplashScreenPresenter(this, this);
        if (!sharedPrefs.isBorded()) {
            Intent intent = new Intent(this, onBoardingActivity.class);
            // Clearing the task leaves onboarding as the only screen, so back cannot return to the
            // splash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            callForSessionCheck();
        }
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
    }

    public void callForSessionCheck() {
        // Waits 2000 ms before checking the session. onStop removes the Runnable, and onStart
        // posts it again.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkSessions();
            }
        }, 2000);
    }

    @Override
    protected void onStop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void sessionCallback(String userType, Boolean checkLoginStatus) {
        // A false flag always leads to login; when true, only the exact string USER opens
        // MainActivity and any other type, such as EMPLOYEE, opens the department home.
        if (checkLoginStatus) {
            if (userType.equals("USER")) {
                OpenActivity(MainActivity.class);
            } else {
                OpenActivity(DepartmentHomeActivity.class);
            }
        } else {
            OpenActivity(MobileLoginActivity.class);
        }
    }

    public void OpenActivity(Class aClass) {
        // Unlike the onboarding path, no task flags are set; finish alone removes the splash from
        // the back stack.
        Intent intent = new Intent(SplashScreen.this, aClass);
        startActivity(intent);
        finish();
    }
}
