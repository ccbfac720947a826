/*
 * Drives the citizen's complaint list and detail screens against the stub server; the complaints
 * are filed through the API and given a status by the intake employee in CitizenBase. A list is
 * opened with a status extra and read only after its recycler view turns visible, and its rows are
 * read after a forced layout. Other cases point the app at the failing server, call the refresh
 * listener while offline, bind the transaction adapter by hand, and follow ShadowMediaPlayer
 * instances one after another through play, pause, completion and a stream error.
 */
package govt.pgs.bastar.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.complaints.ComplaintActivity;
import govt.pgs.bastar.ui.viewcomplaint.Transaction;
import govt.pgs.bastar.ui.viewcomplaint.TransactionAdapter;
import govt.pgs.bastar.ui.viewcomplaint.ViewComplaintsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10 and 11: the citizen's complaint lists and a complaint's detail with its history and playback; the status texts; failures. */
public class ComplaintListTest extends CitizenBase {

    /**
     * Opens the list for one status code and returns its recycler view once the server's answer
     * has made it visible; before that the view has no rows to read.
     */
    private RecyclerView list(String status) {
        ComplaintActivity screen = open(ComplaintActivity.class, new Intent().putExtra("status", status));
        RecyclerView rv = screen.findViewById(R.id.recycler_view);
        await(() -> rv.getVisibility() == View.VISIBLE);
        return rv;
    }

    /**
     * Goes from a list row to the detail screen and checks the extras the row passes and the
     * history the detail loads.
     */
    @Test
    public void myComplaintsRowOpensTheDetailWithItsHistory() throws Exception {
        session("9876500020");
        fileComplaint("Hand pump", "2");
        // This citizen has filed only this complaint, so the first entry under status "0" is the
        // one just filed.
        String id = complaints("0").get(0).getId();
        RecyclerView rv = list("0");
        assertEquals(Arrays.asList("Hand pump"), rows(rv, R.id.person_problem));
        // A complaint number is shown as the server id with the "#SGV-" prefix, so an id of 7
        // would read "#SGV-7".
        assertEquals("#SGV-" + id, rows(rv, R.id.complaintNumber).get(0));
        rv.getChildAt(0).findViewById(R.id.c_view_cmp_button).performClick();
        // The row's context is the ComplaintActivity itself, so its shadow holds the intent the
        // button started.
        Intent toDetail = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(ViewComplaintsActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(id, toDetail.getStringExtra("cNumber"));
        // "2" is the status the intake employee set in fileComplaint, passed on as cStatus.
        assertEquals("2", toDetail.getStringExtra("cStatus"));

        ViewComplaintsActivity detail = open(ViewComplaintsActivity.class, toDetail);
        assertEquals("#SGV-" + id, text(detail, R.id.c_number));
        assertEquals("Completed", text(detail, R.id.c_status));
        assertEquals("Hand pump", text(detail, R.id.c_complaint_subject));
        RecyclerView history = detail.findViewById(R.id.complaint_transaction_recycler_view);
        // The history adapter is only set when the network answer arrives, so the test waits for
        // it before reading rows.
        await(() -> history.getAdapter() != null);
        // There are two history rows: the filing, and the intake employee's status update, whose
        // note shows in the second row.
        assertEquals(Arrays.asList("Complaint Registered", "Complaint Completed"), rows(history, R.id.trans_title));
        assertEquals("Checked on site and closed", rows(history, R.id.trans_note).get(1));
    }

    /**
     * Status codes map to texts as 1 Pending, 2 Completed and 3 Rejected, and list "0" holds every
     * status, newest first.
     */
    @Test
    public void rowsShowTheStatusCodesAsTextsAndListsFilterByStatus() throws Exception {
        session("9876500021");
        fileComplaint("Hand pump", "1");
        fileComplaint("Road", "2");
        fileComplaint("Street light", "3");
        // Traced: Hand pump (1), Road (2) and Street light (3) are filed in that order, so newest
        // first reads Rejected, Completed, Pending.
        assertEquals(Arrays.asList("Rejected", "Completed", "Pending"), rows(list("0"), R.id.c_status));
        assertEquals(Arrays.asList("Street light"), rows(list("3"), R.id.person_problem));
        assertEquals(Arrays.asList("Road"), rows(list("2"), R.id.person_problem));
    }

    /**
     * Builds a detail intent with a fixed number and status. The audio extra is either a stream
     * URL or the same no-audio value that fileComplaint files.
     */
    private static Intent detail(String audio) {
        return new Intent().putExtra("cStatus", "1").putExtra("cNumber", "1").putExtra("audioFile", audio);
    }

    @Test // rule: an HTTP error status shows "not found" on the list and the detail and keeps the session; offline refresh stops
    public void failuresShowNothingFoundKeepTheSessionAndStopTheRefresh() throws Exception {
        session("9876500022");
        // Login needed the working stub, so the switch to the server that answers 500 comes after
        // session().
        serverErrors();
        ComplaintActivity screen = open(ComplaintActivity.class, new Intent().putExtra("status", "0"));
        await(() -> screen.findViewById(R.id.not_found_anim).getVisibility() == View.VISIBLE);
        ViewComplaintsActivity detail = open(ViewComplaintsActivity.class, detail("NOAUD"));
        await(() -> detail.findViewById(R.id.notFoundTV).getVisibility() == View.VISIBLE);
        // An HTTP 500 does not end the session. HomeTest shows that a refused token does.
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication()).isUserLogin());

        // Removing the active network makes the refresh see the device as offline.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeLayout);
        // Refreshing is turned on first, so the assertion below proves the handler turned it off.
        swipe.setRefreshing(true);
        // No swipe gesture is simulated, so the listener is read from the layout's private field
        // and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.network_anim).getVisibility());
    }

    /**
     * The same holder is bound twice to show that binding resets the file link's visibility
     * instead of keeping the last row's state.
     */
    @Test // rule: a history row without a file hides the file link, also on a holder that showed one
    public void historyRowWithoutFileHidesTheLinkOnARecycledHolder() {
        Gson gson = new Gson();
        List<Transaction> rows = Arrays.asList(
                gson.fromJson("{'trans_file':'http://127.0.0.1/files/a.png','trans_complaint_status':'1'}", Transaction.class),
                gson.fromJson("{'trans_file':'NOFILE','trans_complaint_status':'1'}", Transaction.class));
        Activity activity = Robolectric.setupActivity(Activity.class);
        TransactionAdapter adapter = new TransactionAdapter(activity, rows);
        // A plain FrameLayout is enough as the parent, and view type 0 is used.
        TransactionAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.fileLayout).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.fileLayout).getVisibility());
    }

    /**
     * ShadowMediaPlayer creates a new shadow for each player the screen makes, so players.get(n)
     * is the (n+1)th player.
     */
    @Test // job 11 playback: a pause survives leaving the screen; a finished player is released; a failing stream brings play back
    public void playbackKeepsAPauseReleasesFinishedPlayersAndRecoversFromAStreamError() throws Exception {
        session("9876500023");
        String url = "http://127.0.0.1:" + server.port() + "/files/rec.3gp";
        // Registers the stream as 5000 ms long with no preparation delay, so the shadow can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<ViewComplaintsActivity> screen = Robolectric.buildActivity(ViewComplaintsActivity.class, detail(url)).setup();
        View play = screen.get().findViewById(R.id.playRecordingButton);
        play.performClick();
        // Idling 1000 ms lets the prepare and start run, leaving about 4000 ms of the track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        play.performClick();
        // An activity pause and resume must leave the player paused, not restart it.
        screen.pause().resume();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        play.performClick();
        // The second click resumed play, and 5000 ms covers the roughly 4000 ms left, so
        // completion runs and the player is released (END).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // The fourth click creates a second player; the error is raised on it directly.
        play.performClick();
        players.get(1).invokeErrorListener(1, 0);
        // After the error the play controls come back, the progress bar hides and the failed
        // player is released.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.playButtonLayout).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.progressBarPlay).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        // A later click builds a fresh third player that starts normally.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
    }
}
