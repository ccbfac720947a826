/*
 * Checks the start-up chain. The splash routes from stored onboarding and session state;
 * onboarding pages lead to the permission screen; the permission answer records onboarding and
 * returns to the splash; the language screen switches the locale. splashTarget is shared by these
 * tests. splashRoutesByOnboardingAndSession adds one flag or session before each call and never
 * removes any, so each expectation depends on everything stored before it.
 */
package govt.pgs.bastar.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import govt.pgs.bastar.AppTest;
import govt.pgs.bastar.R;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.session.SharedPrefs;
import govt.pgs.bastar.ui.complaints.ComplaintActivity;
import govt.pgs.bastar.ui.depthome.DepartmentHomeActivity;
import govt.pgs.bastar.ui.login.MobileLoginActivity;
import govt.pgs.bastar.ui.main.MainActivity;
import govt.pgs.bastar.ui.onboarding.onBoardingActivity;
import govt.pgs.bastar.ui.permisisons.PermissionActivity;
import govt.pgs.bastar.ui.selectlanguage.SelectLanguageActivity;
import govt.pgs.bastar.ui.splash.SplashScreen;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 1-4: the splash routing, onboarding, the permission step and the language choice. */
public class StartTest extends AppTest {

    /** Opens the launcher and returns the screen it routes to, checking the 2 s wait when onboarded. */
    private String splashTarget(boolean onboarded) {
        SplashScreen splash = open(SplashScreen.class, new Intent());
        ShadowActivity s = shadowOf(splash);
        if (onboarded) {
            // 1900 ms in, nothing may have started; 100 ms more makes exactly 2 s, when routing
            // must happen. Without onboarding the splash routes with no wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertNull("routes before the 2 s wait", s.getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = s.getNextStartedActivity();
        // The splash finishes itself as it routes.
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void splashRoutesByOnboardingAndSession() {
        assertEquals(onBoardingActivity.class.getName(), splashTarget(false));
        // Stores the onboarding flag; from here every splashTarget call uses the 2 s wait.
        new SharedPrefs(RuntimeEnvironment.getApplication()).creatBording();
        assertEquals(MobileLoginActivity.class.getName(), splashTarget(true));
        // A department session alone routes to the department home.
        new DepartmentSessionManager(RuntimeEnvironment.getApplication()).createSesion("m", "k", "n", "d", "1", "t");
        assertEquals(DepartmentHomeActivity.class.getName(), splashTarget(true));
        new SessionManager(RuntimeEnvironment.getApplication()).createSesion("m", "k", "n", "a", "t");
        // With both sessions stored, the citizen home is chosen.
        assertEquals("the citizen session wins", MainActivity.class.getName(), splashTarget(true));
    }

    @Test // rule: leaving the splash within its 2 s wait opens nothing; coming back routes once
    public void splashLeftDuringItsWaitRoutesOnlyOnceItIsBack() {
        new SharedPrefs(RuntimeEnvironment.getApplication()).creatBording();
        // setup runs create, start and resume, so the 2 s wait begins here.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, new Intent()).setup();
        ShadowActivity s = shadowOf(splash.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The splash is left 1000 ms into the wait; 3000 ms more while stopped must start nothing.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull("routes after the user left", s.getNextStartedActivity());
        // On return the wait runs again and routes exactly once.
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MobileLoginActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        assertNull("routes twice", s.getNextStartedActivity());
    }

    @Test
    public void onboardingPagesLeadToPermissions() {
        onBoardingActivity board = open(onBoardingActivity.class, new Intent());
        ViewPager pager = board.findViewById(R.id.slideViewPager2);
        View next = board.findViewById(R.id.nextButton), back = board.findViewById(R.id.backButton);
        View skip = board.findViewById(R.id.skipButton), conti = board.findViewById(R.id.contiButton);
        assertEquals(3, pager.getAdapter().getCount());
        // Two clicks from page 0 reach index 2, the last of three pages, where continue replaces
        // next.
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, conti.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        // Back to page 1, where skip is shown again.
        back.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        // After skip the pager is still on page 1, so one next reaches the last page and continue
        // shows again.
        next.performClick();
        conti.performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionAnswerRecordsOnboardingSoTheNextStartSkipsIt() {
        PermissionActivity perm = open(PermissionActivity.class, new Intent());
        // The grant button requests the permissions; the system dialog appears as a started
        // activity and is popped so the later check sees the app's own intent.
        perm.findViewById(R.id.grantButton).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(perm).getLastRequestedPermission();
        shadowOf(perm).getNextStartedActivity(); // the system's permission dialog
        assertTrue(Arrays.asList(req.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Every permission is denied, yet onboarding is still recorded and the splash reopened.
        int[] denied = new int[req.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        perm.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        assertEquals(SplashScreen.class.getName(), shadowOf(perm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new SharedPrefs(RuntimeEnvironment.getApplication()).isBorded());
        // The next start goes past onboarding to login after the wait.
        assertEquals(MobileLoginActivity.class.getName(), splashTarget(true));
    }

    /**
     * Opens the citizen list and returns its toolbar title, which shows the language in effect.
     */
    private static String myComplaintsTitle() {
        return text(open(ComplaintActivity.class, new Intent().putExtra("status", "0")), R.id.toolbar_title);
    }

    @Test
    public void languageFromTheDrawerChangesTheScreensTexts() {
        citizenLogin("9876500004");
        MainActivity main = open(MainActivity.class, new Intent());
        main.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view).getMenu()
                .performIdentifierAction(R.id.nav_language, 0);
        Intent toLang = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLanguageActivity.class.getName(), toLang.getComponent().getClassName());
        // The finally block restores Locale.US so the changed default locale cannot leak into
        // later tests.
        try {
            SelectLanguageActivity lang = open(SelectLanguageActivity.class, toLang);
            // Choosing Hindi sets both the default locale and the screen's base context to "hi",
            // restarts at onboarding and finishes the language screen.
            lang.findViewById(R.id.hin).performClick();
            assertEquals("hi", Locale.getDefault().getLanguage());
            assertEquals("hi", lang.getBaseContext().getResources().getConfiguration().locale.getLanguage());
            assertEquals(onBoardingActivity.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
            assertTrue(lang.isFinishing());
            // A screen opened afterwards shows its title in Hindi, so the choice applies to new
            // screens.
            assertEquals("मेरी शिकायतें", myComplaintsTitle());
            // The same intent reopens the language screen to switch back to English.
            lang = open(SelectLanguageActivity.class, toLang);
            lang.findViewById(R.id.eng).performClick();
            assertEquals("en", Locale.getDefault().getLanguage());
            assertEquals(onBoardingActivity.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
            assertEquals("My Complaints", myComplaintsTitle());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }
}
