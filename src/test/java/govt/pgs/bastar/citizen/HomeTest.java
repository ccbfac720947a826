/*
 * Checks the citizen home screen, its drawer actions, the profile and the department list against
 * the stub server, and how a refused token and an unreachable server are handled. Most cases first
 * log in and file complaints through CitizenBase. Navigation is checked by reading the intents the
 * screen starts, not by opening every target. Drawer items are fired through the navigation menu
 * without opening the drawer.
 */
package govt.pgs.bastar.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.complaints.ComplaintActivity;
import govt.pgs.bastar.ui.departmentlist.DepartmentListActivity;
import govt.pgs.bastar.ui.login.MobileLoginActivity;
import govt.pgs.bastar.ui.main.MainActivity;
import govt.pgs.bastar.ui.newcomplaint.NewComplaintActivity;
import govt.pgs.bastar.ui.userprofile.ProfileActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 12, 13, 23, 25: the citizen home, its drawer, profile and department list; 401 and network failure. */
public class HomeTest extends CitizenBase {

    /** Three complaints: two pending, one completed. */
    private MainActivity home(String mobile) throws Exception {
        // Statuses 1, 2 and 1 give a total of 3 complaints, 2 pending and 1 completed, the counts
        // the home and profile tests expect.
        session(mobile);
        fileComplaint("Hand pump", "1");
        fileComplaint("Road", "2");
        fileComplaint("Street light", "1");
        return open(MainActivity.class, new Intent());
    }

    private static Intent drawer(MainActivity main, int item) {
        // performIdentifierAction runs the item's selection listener, the same path a tap in the
        // drawer takes.
        main.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Intent i, Class<?> screen, String status) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(status, i.getStringExtra("status"));
    }

    @Test
    public void homeShowsServerCountsAndItsWaysOpenTheirScreens() throws Exception {
        MainActivity main = home("9876500010");
        // The counts arrive from the server, so the test waits for the total and then checks the
        // other two.
        await(() -> text(main, R.id.total_tv).equals("3"));
        assertEquals("1", text(main, R.id.completed_tv));
        assertEquals("2", text(main, R.id.pending_tv));
        main.openNewComplaint(null);
        // The new-complaint and department intents carry an empty status, unlike the list intents,
        // which carry codes "0", "2" and "3".
        assertOpens(shadowOf(main).getNextStartedActivity(), NewComplaintActivity.class, "");
        main.openMyComplaints(null);
        assertOpens(shadowOf(main).getNextStartedActivity(), ComplaintActivity.class, "0");
        main.openCompletedComplaints(null);
        assertOpens(shadowOf(main).getNextStartedActivity(), ComplaintActivity.class, "2");
        main.openRejectedComplaints(null);
        assertOpens(shadowOf(main).getNextStartedActivity(), ComplaintActivity.class, "3");
        main.openDepartments(null);
        assertOpens(shadowOf(main).getNextStartedActivity(), DepartmentListActivity.class, "");
    }

    @Test
    public void profileFromTheDrawerShowsTheCitizensCountsAndDetails() throws Exception {
        MainActivity main = home("9876500011");
        Intent toProfile = drawer(main, R.id.nav_profile);
        assertEquals(ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        ProfileActivity profile = open(ProfileActivity.class, toProfile);
        // The counts and the name may fill in at different times, so the test waits for both. The
        // name comes from the registration call in session().
        await(() -> text(profile, R.id.total_tv).equals("3") && text(profile, R.id.userName).equals("Ramesh Kumar"));
        assertEquals("2", text(profile, R.id.pending_tv));
        assertEquals("1", text(profile, R.id.completed_tv));
        assertEquals("0", text(profile, R.id.rejected_tv));
        // The mobile number is shown with a "+91 " prefix.
        assertEquals("+91 9876500011", text(profile, R.id.userMobile));
    }

    @Test
    public void departmentListShowsTheServersDepartments() throws Exception {
        session("9876500012");
        DepartmentListActivity list = open(DepartmentListActivity.class, new Intent().putExtra("status", ""));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        await(() -> rv.getVisibility() == View.VISIBLE);
        // The departments appear in the order the stub server returns them.
        assertEquals(Arrays.asList("Public Grievance Cell", "Public Works Department", "Health Department"), rows(rv, R.id.deptName));
        assertEquals("Collectorate, Main Road", rows(rv, R.id.DeptAddress).get(0));
    }

    @Test
    public void shareFromTheDrawerSendsTheImageThroughTheFileProvider() throws Exception {
        session("9876500013");
        MainActivity main = open(MainActivity.class, new Intent());
        Intent chooser = drawer(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through the app's FileProvider authority with read permission
        // granted, not as a plain file URI.
        assertEquals("govt.pgs.bastar.fileprovider", image.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("image/jpeg", send.getType());
        // The shared file must exist under the cache's Guhaarimages folder, named by the URI's
        // last segment, and decode as an image.
        assertNotNull(BitmapFactory.decodeFile(new File(main.getCacheDir(), "Guhaarimages/" + image.getLastPathSegment()).getPath()));
    }

    @Test
    public void logoutFromTheDrawerClearsTheSession() throws Exception {
        session("9876500014");
        MainActivity main = open(MainActivity.class, new Intent());
        Intent next = drawer(main, R.id.nav_logout);
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK is set on the intent so the login screen starts a new task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isUserLogin());
    }

    /**
     * The home screen and a complaint list are each opened with a token the server never issued.
     * Each one clears the session and goes to login with its own toast.
     */
    @Test
    public void refusedSessionLogsOutButNetworkFailureKeepsIt() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        for (int screen = 0; screen < 2; screen++) {
            // The session is created again on each pass because the previous pass logged out.
            session.createSesion("9876500015", "USR1", "Ramesh", "", "never-issued");
            android.app.Activity a = screen == 0 ? open(MainActivity.class, new Intent())
                    : open(ComplaintActivity.class, new Intent().putExtra("status", "0"));
            await(() -> !session.isUserLogin());
            assertEquals(MobileLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals(screen == 0 ? "Session Expired!" : "Unauthorised Access!", ShadowToast.getTextOfLatestToast());
        }
        // The last pass of the loop logged out, so a session is made again for the network-failure
        // case.
        session.createSesion("9876500015", "USR1", "Ramesh", "", "never-issued");
        // With the stub stopped the call fails to connect instead of getting an HTTP status, so
        // the session is kept and no screen is started.
        server.stop();
        ComplaintActivity list = open(ComplaintActivity.class, new Intent().putExtra("status", "0"));
        await(() -> list.findViewById(R.id.not_found_anim).getVisibility() == View.VISIBLE);
        assertTrue(session.isUserLogin());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
