/*
 * Robolectric tests that drive the employee screens for assigned complaints: the status lists, and
 * the complaint screen's details, history, status update, transfer, attachments and audio
 * playback. Each test logs in the seeded employee and has the citizen file complaints through the
 * app's API. It then opens DeptComplaintsActivity or ViewDeptComplaintActivity and checks their
 * views, toasts and started intents. Server answers land asynchronously, so checks wait in `await`
 * loops, and some results are read back through the API as another check. Tests that call
 * `serverErrors()` make later requests fail with an HTTP error status, and they set up everything
 * they need before that call.
 */
package govt.pgs.bastar.employee;

import static govt.pgs.bastar.session.DepartmentSessionManager.EMP_TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.complaints.Complaint;
import govt.pgs.bastar.ui.deptcomplaint.DeptComplaintsActivity;
import govt.pgs.bastar.ui.viewdeptcomplaint.ViewDeptComplaintActivity;

import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Assigned complaints and handling one: details, history, update, transfer, playback (jobs 17, 18). */
public class DeptComplaintTest extends EmployeeBase {

    @Test // job 17 and the status texts: each list shows its complaint with its status; a row opens the complaint
    public void assignedListsShowStatusTextsAndRowOpensComplaint() throws Exception {
        // Logging in first puts the employee token in the session that both the lists and
        // `setStatus` read.
        employeeLogin(EMAIL, PASSWORD);
        // All three complaints start in the pending list. The two status changes below move two of
        // them, so each list ends up holding exactly one.
        String pending = fileComplaint(""), done = fileComplaint(""), rejected = fileComplaint("");
        setStatus(done, "2");
        setStatus(rejected, "3");
        // Each row holds the status code sent as the list's "status" extra, the complaint expected
        // in that list, the status text its row shows, and the toolbar title.
        String[][] lists = {{"1", pending, "Pending", "My Complaints"}, {"2", done, "Completed", "Completed Complaints"},
                {"3", rejected, "Rejected", "Rejected Complaints"}};
        for (String[] l : lists) {
            DeptComplaintsActivity list = openList(l[0]);
            View row = firstRow(list, R.id.recycler_view);
            assertEquals(l[3], text(list, R.id.toolbar_title));
            // A count of exactly one shows the list holds only the complaint with that status, and
            // none of the other two.
            assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            assertEquals("#SGV-" + l[1], text(row, R.id.c_number));
            assertEquals(l[2], text(row, R.id.c_status));
            assertEquals("Ramesh", text(row, R.id.c_name));
            assertEquals("5-3-2024", text(row, R.id.c_date));
        }

        DeptComplaintsActivity list = openList("1");
        // The view button on the row builds the intent that the complaint screen is opened with.
        firstRow(list, R.id.recycler_view).findViewById(R.id.c_view_cmp_button).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewDeptComplaintActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(pending, open.getStringExtra("cNumber"));
        assertEquals("1", open.getStringExtra("cStatus"));
        assertEquals("Public Grievance Cell", open.getStringExtra("cDept"));
        assertEquals("The road near the market is broken", open.getStringExtra("cComplaint"));
        // The audio extra is empty because the complaint was filed with an empty audio URL.
        assertEquals("", open.getStringExtra("audioFile"));
    }

    @Test // job 18: details and history; a note under 20 characters is refused; an update is stored and appended
    public void statusUpdateIsStoredAndAppendedToHistory() throws Exception {
        employeeLogin(EMAIL, PASSWORD);
        String id = fileComplaint("");
        ViewDeptComplaintActivity view = openComplaint(id);
        assertEquals("#SGV-" + id, text(view, R.id.c_number));
        assertEquals("Ramesh (Male)", text(view, R.id.c_name));
        assertEquals("The road near the market is broken", text(view, R.id.c_complaint));
        assertEquals("Pending", text(view, R.id.c_status));
        // Before any update, the history holds only the registration entry.
        View history = firstRow(view, R.id.complaint_transaction_recycler_view);
        assertEquals("Complaint Registered", text(history, R.id.trans_title));

        // The click handler is called directly with a null view, which opens the update form.
        view.clickUpdateButton(null);
        ((Spinner) view.findViewById(R.id.status_array)).setSelection(1);
        EditText note = view.findViewById(R.id.updateNoteEditText);
        View apply = view.findViewById(R.id.ApplyButtonUpdate);
        // With an empty note, the click is refused at once with a toast.
        apply.performClick();
        assertEquals("Please Provide the Note", toast());
        // This note is 19 characters long, one short of the 20 the form needs, so it is refused.
        note.setText("Road repaired today");
        apply.performClick();
        assertEquals("Note is too short", toast());
        // The apply button is still shown after a refusal, so the form can be sent again.
        assertEquals(View.VISIBLE, apply.getVisibility());

        // Adding the full stop makes the note 20 characters long, which is accepted.
        note.setText("Road repaired today.");
        apply.performClick();
        await(() -> "Updated!".equals(toast()));
        RecyclerView rv = view.findViewById(R.id.complaint_transaction_recycler_view);
        // Both counts are awaited, because `getChildAt(1)` needs the second history row laid out
        // and not just present in the adapter.
        await(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        // Spinner position 1 gives a "Complaint Completed" history entry, and the complaint shows
        // up below in the list for status "2".
        assertEquals("Complaint Completed", text(rv.getChildAt(1), R.id.trans_title));
        assertEquals("Road repaired today.", text(rv.getChildAt(1), R.id.trans_note));
        Complaint stored = api().departmentComplaints(FORM, emp(EMP_TOKEN), "2", "EMP11").execute().body().getComplaints().get(0);
        assertEquals(id, stored.getId());
    }

    @Test // job 18: transfer to a department and employee from the server's lists, with a note of 20+ characters
    public void transferMovesComplaintToChosenEmployee() throws Exception {
        employeeLogin(EMAIL, PASSWORD);
        String id = fileComplaint("");
        ViewDeptComplaintActivity view = openComplaint(id);
        // The two spinners are filled from the server's department and employee lists, so the test
        // waits until both have adapters.
        Spinner dept = view.findViewById(R.id.deptSpinner), emp = view.findViewById(R.id.empSpinner);
        await(() -> dept.getAdapter() != null && emp.getAdapter() != null);
        // The server's department list gives three entries here.
        assertEquals(3, dept.getAdapter().getCount());
        // Choosing a department loads that department's employees. The wait below ends when that
        // department's first employee is in the adapter.
        dept.setSelection(1);
        await(() -> "Sunil Kashyap".equals(emp.getAdapter().getItem(0)));
        long picked = System.currentTimeMillis() + 500; // as a user would: after every answer for the list has landed
        await(() -> System.currentTimeMillis() > picked);
        emp.setSelection(1);
        // Idling the main looper runs the spinner's selection callback before the selected item is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meena Baghel", emp.getSelectedItem());

        // Called directly with a null view, this opens the transfer form.
        view.clickTransferButton(null);
        EditText reason = view.findViewById(R.id.reasonET);
        View transfer = view.findViewById(R.id.transferButton);
        // This reason is 15 characters long, under 20, so it is refused and the button stays
        // shown.
        reason.setText("Send to the PWD");
        transfer.performClick();
        assertEquals("Note is too short", toast());
        assertEquals(View.VISIBLE, transfer.getVisibility());
        reason.setText("The road belongs to the works department");
        transfer.performClick();
        // A transfer that succeeds closes the complaint screen.
        await(view::isFinishing);
        assertEquals("Complaint Transferd!", toast());

        // Logging in through the API as the chosen employee of the receiving department gives a
        // token for reading that employee's pending list.
        String pwdToken = api().departmentLogin("pwd2@example.org", "pwd@22", null, "3.0.Brilliance").execute().body().getToken();
        Complaint moved = api().departmentComplaints(FORM, pwdToken, "1", "EMP22").execute().body().getComplaints().get(0);
        assertEquals(id, moved.getId());
        assertEquals("Public Works Department", moved.getCurrentDept());
        assertEquals("The road belongs to the works department", moved.getAssignNote());
        // The flag is false for the first employee's pending list, so the complaint has left it.
        assertFalse(api().departmentComplaints(FORM, emp(EMP_TOKEN), "1", "EMP11").execute().body().getFlag());
    }

    @Test // job 18: the first tap on play prepares and plays the complaint's recording; attachment links
    public void firstTapOnPlayPlaysTheRecording() throws Exception {
        employeeLogin(EMAIL, PASSWORD);
        // Four bytes uploaded as audio with the citizen's token give a real file URL on the test
        // server.
        RequestBody audio = RequestBody.create(MediaType.parse("audio/*"), new byte[]{1, 2, 3, 4});
        String url = api().uploadAudio(citizenToken(), MultipartBody.Part.createFormData("audioFile", "rec.3gp", audio))
                .execute().body().getFileUrl();
        // Registering the URL with ShadowMediaPlayer lets the player prepare it. MediaInfo gives
        // 5000 ms of duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The attachment URLs only need to be distinct strings. Clicking a link just starts an
        // ACTION_VIEW intent for the URL.
        String one = url.replace("rec.3gp", "one.png"), two = url.replace("rec.3gp", "two.pdf");
        ViewDeptComplaintActivity view = openComplaint(fileComplaint(url, one, two));
        assertEquals(View.VISIBLE, view.findViewById(R.id.startAudioSheet).getVisibility());
        int[] links = {R.id.dwnOne, R.id.dwnTwo};
        String[] files = {one, two};
        // Each attachment link must be shown and must open its own URL, in order.
        for (int i = 0; i < links.length; i++) {
            assertEquals(View.VISIBLE, view.findViewById(links[i]).getVisibility());
            view.findViewById(links[i]).performClick();
            Intent opened = shadowOf(view).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(files[i], opened.getDataString());
        }

        // The bottom sheet is opened first, then play is tapped once, and the clock is moved 2.5 s
        // ahead.
        view.playAudioBottomSheetOpen(null);
        view.findViewById(R.id.playRecordingButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", text(view, R.id.main_tv_timer));
        // 40 equals 2000 of the 5000 ms duration as a percentage, which matches the whole seconds
        // "00:02" the timer shows.
        assertEquals(40, ((SeekBar) view.findViewById(R.id.seekbar)).getProgress());
        assertEquals(View.VISIBLE, view.findViewById(R.id.playButtonLayout).getVisibility());
    }

    @Test // rule: an HTTP error status shows "not found" on the list and the complaint, and keeps the session
    public void serverErrorStatusKeepsTheSessionOnTheListAndTheComplaint() throws Exception {
        employeeLogin(EMAIL, PASSWORD);
        // The complaint's intent is built while the server still answers normally, because
        // `serverErrors()` would make the list behind it fail.
        Intent complaint = complaintIntent(fileComplaint(""));
        // From here on, the server answers every request with an HTTP error status.
        serverErrors();
        DeptComplaintsActivity list = openList("1");
        await(() -> list.findViewById(R.id.not_found_anim).getVisibility() == View.VISIBLE);
        ViewDeptComplaintActivity view = open(ViewDeptComplaintActivity.class, complaint);
        await(() -> view.findViewById(R.id.notFoundTV).getVisibility() == View.VISIBLE);
        long answered = System.currentTimeMillis() + 500; // the department list's answer lands too
        await(() -> System.currentTimeMillis() > answered);
        // Even after the failed requests, the employee session is still logged in.
        assertTrue(empSession().isLogin());
    }

    @Test // rules of transfer: a department with no employees leaves none selected; an upload's HTTP error brings the button back
    public void transferClearsTheEmployeeOfAnotherDepartmentAndRecoversFromAnUploadError() throws Exception {
        // This adds a fourth department to the server's list. It is picked later at spinner
        // position 3, and it has no employees.
        server.dept("4", "Revenue Department", "Tehsil Office");
        employeeLogin(EMAIL, PASSWORD);
        ViewDeptComplaintActivity view = openComplaint(fileComplaint(""));
        Spinner dept = view.findViewById(R.id.deptSpinner), emp = view.findViewById(R.id.empSpinner);
        await(() -> dept.getAdapter() != null && emp.getAdapter() != null);
        dept.setSelection(1);
        await(() -> "Sunil Kashyap".equals(emp.getAdapter().getItem(0)));
        long picked = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > picked);
        emp.setSelection(1);
        // Switching to a department with no employees must clear the employee list and the
        // employee chosen at position 1.
        dept.setSelection(3);
        await(() -> emp.getAdapter() == null);
        // The activity's private `selectEmployeeKey` field is read by reflection, and it must be
        // null.
        assertNull(ReflectionHelpers.getField(view, "selectEmployeeKey"));

        // This registers the test's Media provider under the MediaStore authority, so the gallery
        // Uri below resolves to a file that the upload can read.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The storage permissions are granted up front, so choosing a file does not stop at a
        // permission request.
        shadowOf(view.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view.clickTransferButton(null);
        view.findViewById(R.id.chooseFileTransferBottom).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Choose from Gallery"
        // A gallery image row with id 5 is created, backed by a three-byte file.
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5);
        Files.write(Media.file(row).toPath(), new byte[]{1, 2, 3});
        // The picker's result is delivered to the intent the activity started, as though an image
        // had been chosen.
        shadowOf(view).receiveResult(shadowOf(view).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(row));
        // Errors are switched on only after the file is picked, so that the upload in the transfer
        // is what fails.
        serverErrors();
        View transfer = view.findViewById(R.id.transferButton);
        ((EditText) view.findViewById(R.id.reasonET)).setText("The road belongs to the works department");
        transfer.performClick();
        // The button comes back once the failed request is answered, with the progress bar hidden.
        await(() -> transfer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.transferProgressBar).getVisibility());
        assertTrue(empSession().isLogin());
    }

    @Test // rules of playback: leaving and coming back while it prepares starts nothing early; a touch after the end is ignored
    public void playbackResumesOnlyWhatPlayedAndIgnoresTouchesAfterTheEnd() throws Exception {
        employeeLogin(EMAIL, PASSWORD);
        String url = "http://127.0.0.1:" + server.port() + "/files/rec.3gp";
        // The 1000 ms preparation delay keeps the player preparing while the screen is paused and
        // resumed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        // With ASSERT, any player call made in an invalid state throws, so an early start during
        // preparation, or a call after the end, fails the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ActivityController<ViewDeptComplaintActivity> screen =
                Robolectric.buildActivity(ViewDeptComplaintActivity.class, complaintIntent(fileComplaint(url))).setup();
        ViewDeptComplaintActivity view = screen.get();
        view.findViewById(R.id.playRecordingButton).performClick();
        screen.pause().resume();
        // 7000 ms covers the 1000 ms of preparation plus the 5000 ms of playback, with time to
        // spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals("00:04", text(view, R.id.main_tv_timer)); // the last tick before the end
        // The test passes only if this touch on the seek bar, after playback has ended, throws
        // nothing.
        view.findViewById(R.id.seekbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }
}
