package govt.pgs.bastar.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import govt.pgs.bastar.AppTest;
import govt.pgs.bastar.R;
import govt.pgs.bastar.session.DepartmentSessionManager;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.deptcomplaint.DeptComplaintsActivity;
import govt.pgs.bastar.ui.viewdeptcomplaint.ViewDeptComplaintActivity;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/** What the employee-side tests share: the seeded intake employee, complaints filed by a citizen, and view reads. */
abstract class EmployeeBase extends AppTest {
    /**
     * These must match the employee the test server seeds. Login tests compare the stored session
     * to them.
     */
    static final String EMAIL = "intake1@example.org", PASSWORD = "intake@11", MOBILE = "9000000011";
    /**
     * The citizen's mobile is used for the OTP login and as the complainant's mobile.
     */
    static final String CITIZEN = "9876543210";

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    DepartmentSessionManager empSession() {
        return new DepartmentSessionManager(ctx());
    }

    String emp(String key) {
        return empSession().getEmpdetails().get(key);
    }

    /** The citizen's session token, logging the citizen in through the OTP screens the first time. */
    String citizenToken() {
        SessionManager citizen = new SessionManager(ctx());
        // Logs the citizen in only when no citizen session is stored.
        if (!citizen.isUserLogin()) {
            citizenLogin(CITIZEN);
        }
        return citizen.getUserDetail().get(SessionManager.USER_TOKEN);
    }

    /** The citizen files a complaint with no department (so to the intake) through the app's API; returns its id. */
    String fileComplaint(String audioUrl) throws IOException {
        return fileComplaint(audioUrl, "", "");
    }

    /** The same, with the two attachment URLs. */
    String fileComplaint(String audioUrl, String fileOne, String fileTwo) throws IOException {
        String token = citizenToken();
        String uid = new SessionManager(ctx()).getUserDetail().get(SessionManager.USER_KEY);
        // The empty department sends the complaint to the intake. Day, month and year "5", "3",
        // "2024" show as "5-3-2024", and name and gender as "Ramesh (Male)".
        assertTrue(api().newComplaint(FORM, token, "123412341234", uid, "Ramesh", CITIZEN, "Jagdalpur", "",
                "The road near the market is broken", "5", "3", "2024", "", audioUrl, "Main Road", "40", "Male",
                "Farmer", "Broken road", "Voter ID", fileOne, fileTwo, "", "", "").execute().body().getFlag());
        // The first of the citizen's complaints is taken as the new one. Tests that file several
        // rely on this giving each one's own id.
        return api().getUserComplaints(FORM, token, "0", uid).execute().body().getComplaints().get(0).getId();
    }

    /** The logged-in employee sets a complaint's status through the app's API. */
    void setStatus(String id, String status) throws IOException {
        assertTrue(api().updateStatus(FORM, emp(DepartmentSessionManager.EMP_TOKEN), id, "Status set for the test case",
                status, "Public Grievance Cell", emp(DepartmentSessionManager.EMP_KEY), "NOFILE").execute().body().getFlag());
    }

    DeptComplaintsActivity openList(String status) {
        return open(DeptComplaintsActivity.class, new Intent().putExtra("status", status));
    }

    /** Waits for a list's rows and returns the first one. */
    static View firstRow(Activity activity, int recyclerId) {
        RecyclerView rv = activity.findViewById(recyclerId);
        // Waits until the list is shown with at least one row laid out.
        await(() -> rv.getVisibility() == View.VISIBLE && rv.getChildCount() > 0);
        return rv.getChildAt(0);
    }

    /** Opens the complaint's screen from the pending list's only row, with the extras the adapter gives. */
    ViewDeptComplaintActivity openComplaint(String id) {
        return open(ViewDeptComplaintActivity.class, complaintIntent(id));
    }

    /** The intent the pending list's only row starts for the complaint's screen. */
    Intent complaintIntent(String id) {
        // Goes through the real list so the extras are exactly what the adapter sends. The
        // complaint must be the first row.
        DeptComplaintsActivity list = openList("1");
        View row = firstRow(list, R.id.recycler_view);
        assertEquals("#SGV-" + id, text(row, R.id.c_number));
        row.findViewById(R.id.c_view_cmp_button).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewDeptComplaintActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
