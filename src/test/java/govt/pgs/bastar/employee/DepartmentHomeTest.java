/*
 * Exercises the department employee's screens against the stub server: the home's counts and
 * links, the update prompt, the drawer, the Lok Seva list, and how a refused session or a network
 * failure affects the stored employee session. Most tests log in and file complaints through
 * helpers before opening a screen, then poll with await because loading is asynchronous.
 * homeOffersUpdateWhenServerHasNewerVersion replaces the stub server, so later steps in that test
 * go to the new one.
 */
package govt.pgs.bastar.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.ui.aboutapp.AboutActivity;
import govt.pgs.bastar.ui.deptcomplaint.DeptComplaintsActivity;
import govt.pgs.bastar.ui.deptprofile.DeptProfileActivity;
import govt.pgs.bastar.ui.depthome.DepartmentHomeActivity;
import govt.pgs.bastar.ui.login.MobileLoginActivity;
import govt.pgs.bastar.ui.lokseva.LokSevaActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Department home, its drawer, Lok Seva and About, and the session rules (jobs 16, 21, 22, 25). */
public class DepartmentHomeTest extends EmployeeBase {

    @Test // job 16: counts from the server; its entries open the lists "1", "2", "3" and Lok Seva
    public void homeShowsServerCountsAndOpensItsLists() throws Exception {
        employeeLogin(EMAIL, PASSWORD);
        // Three filings with one set to status "2" give total 3, completed 1 and pending 2.
        String a = fileComplaint("");
        fileComplaint("");
        fileComplaint("");
        setStatus(a, "2");

        DepartmentHomeActivity home = open(DepartmentHomeActivity.class, new Intent());
        // Polls until the server's counts reach the screen.
        await(() -> "3".equals(text(home, R.id.total_tv)));
        assertEquals("1", text(home, R.id.completed_tv));
        assertEquals("2", text(home, R.id.pending_tv));

        // Each handler is called directly with a null view and must start the list with its
        // status: pending "1", completed "2", rejected "3".
        home.openPendingComplaints(null);
        assertList(home, "1");
        home.openCompletedComplaints(null);
        assertList(home, "2");
        home.openRejectedComplaints(null);
        assertList(home, "3");
        home.openLokSeva(null);
        assertEquals(LokSevaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertList(DepartmentHomeActivity home, String status) {
        // Pops the next started intent; it must open the department list with the expected status
        // extra.
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(DeptComplaintsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(status, list.getStringExtra("status"));
    }

    @Test // job 16: a server with a newer version makes the home offer the update
    public void homeOffersUpdateWhenServerHasNewerVersion() throws Exception {
        // The stub reads stub.latestVersion when it starts, so it is stopped and started again
        // with the property set. The finally clears the property even if start fails, so later
        // stubs do not inherit it.
        server.stop();
        System.setProperty("stub.latestVersion", "7");
        try {
            // Port 0 takes any free port, so the app has to be pointed at the new server before
            // logging in.
            server = StubServer.start(0);
        } finally {
            System.clearProperty("stub.latestVersion");
        }
        useServer();
        employeeLogin(EMAIL, PASSWORD);

        DepartmentHomeActivity home = open(DepartmentHomeActivity.class, new Intent());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Available!", shadowOf(dialog).getTitle());
        // Accepting the update opens a store listing through ACTION_VIEW and finishes the home.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(home.isFinishing());
    }

    @Test // jobs 22 and 25: the drawer opens the profile and About (with the version), and logs out
    public void drawerOpensProfileAndAboutAndLogsOut() {
        employeeLogin(EMAIL, PASSWORD);
        DepartmentHomeActivity home = open(DepartmentHomeActivity.class, new Intent());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view2)).getMenu();

        drawer.performIdentifierAction(R.id.nav_profile, 0);
        assertEquals(DeptProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawer.performIdentifierAction(R.id.nav_about_app, 0);
        Intent toAbout = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        AboutActivity about = open(AboutActivity.class, toAbout);
        assertEquals("PGS Bastar", text(about, R.id.appName));
        ArrayList<View> version = new ArrayList<>();
        // The version text must appear in exactly one view of the About window.
        about.getWindow().getDecorView().findViewsWithText(version, "3.0.Brilliance", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, version.size());

        // Logout opens login with FLAG_ACTIVITY_CLEAR_TASK, clears the login flag and removes the
        // token.
        drawer.performIdentifierAction(R.id.nav_logout, 0);
        Intent out = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), out.getComponent().getClassName());
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(empSession().isLogin());
        assertNull(emp(DepartmentSessionManager.EMP_TOKEN));
    }

    @Test // job 21: the Lok Seva services from the server
    public void lokSevaListsServerServices() {
        employeeLogin(EMAIL, PASSWORD);
        LokSevaActivity seva = open(LokSevaActivity.class, new Intent());
        View row = firstRow(seva, R.id.recycler_view);
        assertEquals("Income Certificate", text(row, R.id.sevaName));
        assertEquals("Tehsil office, issued within 30 days", text(row, R.id.sevaDetail));
        // The stub returns four services, and the first row shows the income certificate.
        assertEquals(4, ((RecyclerView) seva.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test // rule: a session the server never issued (HTTPOK 401) logs the employee out, from the home and a list
    public void refusedSessionLogsOut() {
        // Each pass stores a session with a token the stub never issued, because the pass before
        // it cleared the session. The home reports "Session Exipred!" and list "1" reports
        // "Unauthorised Access!"; both end at login with the session cleared.
        for (int i = 0; i < 2; i++) {
            empSession().createSesion(MOBILE, "EMP11", "Asha Verma", "Public Grievance Cell", "1", "never-issued");
            Activity screen = i == 0 ? open(DepartmentHomeActivity.class, new Intent()) : openList("1");
            Intent out = awaitStarted(screen);
            assertEquals(MobileLoginActivity.class.getName(), out.getComponent().getClassName());
            assertEquals(i == 0 ? "Session Exipred!" : "Unauthorised Access!", toast());
            assertFalse(empSession().isLogin());
        }
    }

    @Test // rule: a network failure (server stopped) keeps the session
    public void networkFailureKeepsSession() {
        employeeLogin(EMAIL, PASSWORD);
        // With the server stopped, every request fails at the network level. The screens show
        // their not-found views, the session stays, and no screen starts login.
        server.stop();
        DepartmentHomeActivity home = open(DepartmentHomeActivity.class, new Intent());
        LokSevaActivity seva = open(LokSevaActivity.class, new Intent());
        DeptComplaintsActivity list = openList("1");
        await(() -> list.findViewById(R.id.not_found_anim).getVisibility() == View.VISIBLE
                && seva.findViewById(R.id.notFoundTV).getVisibility() == View.VISIBLE);
        assertTrue(empSession().isLogin());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(seva).getNextStartedActivity());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
