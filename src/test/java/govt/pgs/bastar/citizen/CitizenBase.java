package govt.pgs.bastar.citizen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import govt.pgs.bastar.AppTest;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.complaints.Complaint;
import govt.pgs.bastar.ui.departmentlogin.DeptLoginPojo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Set-up shared by the citizen tests: a logged-in, named citizen and complaints put on the server. */
public abstract class CitizenBase extends AppTest {
    protected String uid, token;

    /** Logs a new citizen in through the app's login screens and names them on the server. */
    protected void session(String mobile) throws IOException {
        // The app stores the session on login; uid and token are read back from it.
        citizenLogin(mobile);
        HashMap<String, String> user = new SessionManager(RuntimeEnvironment.getApplication()).getUserDetail();
        uid = user.get(SessionManager.USER_KEY);
        token = user.get(SessionManager.USER_TOKEN);
        // Gives the citizen the name the screens and tests expect.
        api().newRegistration(FORM, token, "Ramesh Kumar", uid, "").execute();
    }

    /** Lays the list out (as a frame would) and returns the text of this view in each row. */
    protected static List<String> rows(RecyclerView list, int id) {
        // Without a measure and layout the list has no children; only rows that fit in 1080 by
        // 4000 are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The citizen's complaints with this status, as the server holds them (newest first). */
    protected List<Complaint> complaints(String status) throws IOException {
        return api().getUserComplaints(FORM, token, status, uid).execute().body().getComplaints();
    }

    /** Files a complaint without the form (the form has its own test) and has the intake employee give it a status. */
    protected void fileComplaint(String subject, String status) throws IOException {
        api().newComplaint(FORM, token, "123412341234", uid, "Ramesh Kumar", "9876543210", "Jagdalpur", "", "Broken hand pump",
                "05", "03", "2024", "", "NOAUD", "Ward 4", "18-30", "Male", "Farmer", subject, "Aadhaar Card",
                "", "", "", "", "").execute();
        // Status "1" is the state a new complaint keeps, so only other statuses need the update.
        if (!status.equals("1")) {
            DeptLoginPojo emp = api().departmentLogin("intake1@example.org", "intake@11", null, "6").execute().body();
            // The list is newest first, so index 0 is the complaint just filed.
            api().updateStatus(FORM, emp.getToken(), complaints("0").get(0).getId(), "Checked on site and closed", status,
                    emp.getEmpDeptName(), emp.getEmpKey(), "").execute();
        }
    }
}
