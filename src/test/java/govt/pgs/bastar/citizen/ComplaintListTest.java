package govt.pgs.bastar.citizen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.complaints.ComplaintActivity;
import govt.pgs.bastar.ui.viewcomplaint.ViewComplaintsActivity;

import java.util.Arrays;

import org.junit.Test;

/** Jobs 10 and 11: the citizen's complaint lists and a complaint's detail with its history; the status texts. */
public class ComplaintListTest extends CitizenBase {

    private RecyclerView list(String status) {
        ComplaintActivity screen = open(ComplaintActivity.class, new Intent().putExtra("status", status));
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        await(() -> rv.getVisibility() == View.VISIBLE);
        return rv;
    }

    @Test
    public void myComplaintsRowOpensTheDetailWithItsHistory() throws Exception {
        session("9876500020");
        fileComplaint("Hand pump", "2");
        String id = complaints("0").get(0).getId();
        RecyclerView rv = list("0");
        assertEquals(Arrays.asList("Hand pump"), rows(rv, R.id.person_problem));
        assertEquals("#SGV-" + id, rows(rv, R.id.complaintNumber).get(0));
        rv.getChildAt(0).findViewById(R.id.c_view_cmp_button).performClick();
        Intent toDetail = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(ViewComplaintsActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(id, toDetail.getStringExtra("cNumber"));
        assertEquals("2", toDetail.getStringExtra("cStatus"));

        ViewComplaintsActivity detail = open(ViewComplaintsActivity.class, toDetail);
        assertEquals("#SGV-" + id, text(detail, R.id.c_number));
        assertEquals("Completed", text(detail, R.id.c_status));
        assertEquals("Hand pump", text(detail, R.id.c_complaint_subject));
        RecyclerView history = detail.findViewById(R.id.complaint_transaction_recycler_view);
        await(() -> history.getAdapter() != null);
        assertEquals(Arrays.asList("Complaint Registered", "Complaint Completed"), rows(history, R.id.trans_title));
        assertEquals("Checked on site and closed", rows(history, R.id.trans_note).get(1));
    }

    @Test
    public void rowsShowTheStatusCodesAsTextsAndListsFilterByStatus() throws Exception {
        session("9876500021");
        fileComplaint("Hand pump", "1");
        fileComplaint("Road", "2");
        fileComplaint("Street light", "3");
        assertEquals(Arrays.asList("Rejected", "Completed", "Pending"), rows(list("0"), R.id.c_status));
        assertEquals(Arrays.asList("Street light"), rows(list("3"), R.id.person_problem));
        assertEquals(Arrays.asList("Road"), rows(list("2"), R.id.person_problem));
    }
}
