/*
 * Drives the citizen complaint form under Robolectric against the local stub server, then checks
 * what the server ends up holding. formWithPhoto opens the form with permissions granted and takes
 * the required photo through takePhoto, which keeps the sent bytes in the photo field. submit
 * fills every field and waits for the confirmation dialog; complaints("0").get(0) then reads the
 * filing back, and served fetches each returned URL so its bytes can be compared with what answer
 * wrote. answer stands in for both camera and gallery, so every picture the form uploads has known
 * bytes.
 */
package govt.pgs.bastar.citizen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import govt.pgs.bastar.R;
import govt.pgs.bastar.session.SessionManager;
import govt.pgs.bastar.ui.complaints.Complaint;
import govt.pgs.bastar.ui.complaints.ComplaintActivity;
import govt.pgs.bastar.ui.newcomplaint.NewComplaintActivity;
import govt.pgs.bastar.ui.viewcomplaint.ViewComplaintsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 9: filing a complaint with a photo, or with a recording and two files too; the form's checks in their order; attachments, permissions and failures. */
public class NewComplaintTest extends CitizenBase {
    /**
     * Expected toast texts, compared verbatim with ShadowToast output; each must match the app's
     * own string character for character, so a change in the app's wording has to be mirrored here
     * escape by escape.
     */
    static final String AGE = "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u0909\u092e\u094d\u0930 \u0938\u092e\u0941\u0939 \u091a\u0941\u0928\u0947";
    static final String WORK = "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u0935\u094d\u092f\u0935\u094d\u0938\u093e\u092f \u091a\u0941\u0928\u0947";
    static final String ID = "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u092a\u0939\u094d\u091a\u093e\u0928 \u092a\u0924\u094d\u0930 \u091a\u0941\u0928\u0947";
    static final String FIELDS = "\u0915\u0943\u092a\u094d\u092f\u093e \u0938\u092d\u0940 \u092b\u0940\u0932\u094d\u0921\u094d\u0938 \u092e\u0947 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    static final String AADHAAR = "\u0915\u0943\u092a\u094d\u092f\u093e 12 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u0906\u0927\u093e\u0930 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    static final String PAN = "\u0915\u0943\u092a\u094d\u092f\u093e 10 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u092a\u0947\u0928 \u0915\u093e\u0930\u094d\u0921 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    static final String VOTER = "\u0915\u0943\u092a\u094d\u092f\u093e 10 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u0935\u094b\u091f\u0930 \u0906\u0908\u0921\u0940 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    /**
     * The form also shows this toast after a cancelled camera, because the photo is checked only
     * once every other field passes.
     */
    static final String PHOTO = "\u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0928\u0940 \u090f\u0915 \u092b\u094b\u091f\u094b \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902";

    /**
     * Spinner positions are adapter indexes, and position 0 is the one the checks reject: age 0
     * gives AGE. idNumber always goes into R.id.aadhaar whatever ID type is selected, which is how
     * PAN and voter numbers are tested. The other text fields get fixed non-empty values, so only
     * the arguments passed in can fail a check; an empty name gives FIELDS.
     */
    private static void form(Activity a, int age, int work, int id, String idNumber, String name) {
        ((Spinner) a.findViewById(R.id.age)).setSelection(age);
        ((Spinner) a.findViewById(R.id.occupation)).setSelection(work);
        ((Spinner) a.findViewById(R.id.idSpinner)).setSelection(id);
        type(a, R.id.aadhaar, idNumber);
        type(a, R.id.name, name);
        type(a, R.id.vikaskhand, "Jagdalpur");
        type(a, R.id.shikayat, "The hand pump in ward 4 has been broken for a month");
        type(a, R.id.mobileNumber, "9876543210");
        type(a, R.id.address, "Ward 4, Jagdalpur");
        type(a, R.id.subject, "Hand pump");
    }

    /** Stands in for the camera or gallery: writes a PNG of this size at the file the row names, then answers the request. */
    private static byte[] answer(Activity form, Intent request, Uri row, int size, Intent data) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG's bytes depend on its dimensions, so giving each picture in a test its own size
        // gives it distinct bytes to compare against the server's copy.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File shot = Media.file(row);
        // The picture is written before the result is delivered, so the bytes already exist when
        // the form reads them in its result handler.
        Files.write(shot.toPath(), png.toByteArray());
        // Registering the stream makes openInputStream on this URI return the written file under
        // Robolectric's content resolver.
        shadowOf(form.getContentResolver()).registerInputStream(row, new FileInputStream(shot));
        // The camera writes to EXTRA_OUTPUT and gets null data; the gallery passes the row URI as
        // data, as pick does.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, data);
        return png.toByteArray();
    }

    /**
     * Bytes of the most recent required photo; takePhoto overwrites it, so each comparison applies
     * to the last shot taken.
     */
    private byte[] photo;

    /** Opens the form for a new citizen with camera, storage and microphone granted, and takes the required photo. */
    private NewComplaintActivity formWithPhoto(String mobile) throws Exception {
        session(mobile);
        // Content URIs under MediaStore.AUTHORITY resolve to Media, which answer also uses to find
        // the file behind a row.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // With CAMERA granted before opening, the photo button goes straight to the camera;
        // photoNeedsEveryPermissionAndACancelledCameraLeavesNoPhoto covers the case without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewComplaintActivity form = open(NewComplaintActivity.class, new Intent().putExtra("status", ""));
        takePhoto(form);
        return form;
    }

    private void takePhoto(NewComplaintActivity form) throws Exception {
        // The main upload area starts the camera directly, with no chooser, unlike the attachment
        // buttons used in pick and shoot.
        form.findViewById(R.id.uploadFileLayout).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Size 8 keeps the photo's bytes apart from the attachment sizes 9 to 13 used in the
        // tests.
        photo = answer(form, camera, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 8, null);
        // The selected-image layout turning visible shows the form accepted the shot.
        assertEquals(View.VISIBLE, form.findViewById(R.id.SelectedImageLayout).getVisibility());
    }

    private static byte[] served(String url) throws Exception {
        // Blocking call with a fresh client that returns the raw body bytes; a failed request
        // throws and fails the test.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private void submit(NewComplaintActivity form) {
        // Age 2, occupation 1 and ID type 1 with a 12-digit number pass every check, as the rows
        // in formChecksRunInOrderWithIdLengthsThenAskForThePhoto show.
        form(form, 2, 1, 1, "123412341234", "Ramesh Kumar");
        // Clearing older dialogs makes the wait below see this submission's dialog, not a chooser
        // left open by pick or shoot.
        ShadowAlertDialog.reset();
        form.findViewById(R.id.submit).performClick();
        // Uploading and filing run asynchronously, so the test polls until the confirmation dialog
        // appears.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void complaintWithPhotoIsUploadedFiledAndHeldByTheServer() throws Exception {
        submit(formWithPhoto("9876500030"));

        Complaint filed = complaints("0").get(0);
        assertEquals("Hand pump", filed.getSubjectComplaint());
        // ID type position 1 is stored as "Aadhaar Card".
        assertEquals("Aadhaar Card", filed.getIdentityCard());
        assertEquals("123412341234", filed.getAadharUser());
        // "NOAUD" is the audio value filed when no recording was made.
        assertEquals("NOAUD", filed.getAudioURL());
        String url = filed.getImageURL();
        // The image must be stored on the stub server's /files/ path on the loopback port for
        // served to fetch it.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        assertArrayEquals(photo, served(url));
    }

    /** Picks a gallery picture of this size through an attachment button and its chooser. */
    private static byte[] pick(Activity form, int button, int size) throws Exception {
        form.findViewById(button).performClick();
        // Item 1 of the chooser is the gallery; shoot uses item 0 for the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Choose from Gallery"
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Using the size as the row ID gives each picked picture its own URI and backing file, so
        // two picks in one test never share bytes.
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, size);
        return answer(form, gallery, row, size, new Intent().setData(row));
    }

    /** Takes a camera shot of this size through an attachment button and its chooser. */
    private static byte[] shoot(Activity form, int button, int size) throws Exception {
        form.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "Take Photo"
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return answer(form, camera, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), size, null);
    }

    @Test // rule: each attachment slot sends the picture it shows: a gallery retake replaces a camera shot; a second file alone
    public void attachmentSlotsSendThePicturesTheyShowAndAreClearedAfterFiling() throws Exception {
        NewComplaintActivity form = formWithPhoto("9876500032");
        // The slot first holds a camera shot of size 9; the retake button then replaces it with a
        // gallery picture of size 11, and only the size-11 bytes may be served as file one.
        shoot(form, R.id.uploadFileLayout2, 9);
        byte[] one = pick(form, R.id.reTakeFile, 11);
        submit(form);
        assertArrayEquals(one, served(complaints("0").get(0).getFileURLone()));

        // Second filing: slot 2 gets size 12 and slot 3 size 13, then deSelectFile empties slot 2
        // alone, so file one is filed empty while file two still carries the size-13 picture.
        pick(form, R.id.uploadFileLayout2, 12);
        byte[] two = pick(form, R.id.uploadFileLayout3, 13);
        form.findViewById(R.id.deSelectFile).performClick();
        // A fresh required photo is taken before each further filing.
        takePhoto(form);
        submit(form);
        assertEquals("", complaints("0").get(0).getFileURLone());
        assertArrayEquals(two, served(complaints("0").get(0).getFileURLtwo()));

        // Third filing with no attachment chosen: an empty file two shows slot 3 was cleared after
        // the second filing.
        takePhoto(form);
        submit(form);
        assertEquals("no attachment left from the last complaint", "", complaints("0").get(0).getFileURLtwo());
    }

    @Test // rule: the photo button asks for every missing permission; a cancelled camera leaves no photo
    public void photoNeedsEveryPermissionAndACancelledCameraLeavesNoPhoto() {
        // Only the storage permissions are granted here, so the first click has to request the
        // rest, CAMERA among them.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewComplaintActivity form = open(NewComplaintActivity.class, new Intent().putExtra("status", ""));
        form.findViewById(R.id.uploadFileLayout).performClick();
        assertTrue(Arrays.asList(shadowOf(form).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        Intent next = shadowOf(form).getNextStartedActivity();
        // The started activity may be null or the permission dialog; either way it must not be the
        // camera.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next == null ? null : next.getAction());

        // Once CAMERA is granted the click opens the camera; a RESULT_CANCELED answer with no data
        // must leave the form without a photo, so an otherwise valid form stops at PHOTO.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.uploadFileLayout).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        form(form, 2, 1, 1, "123412341234", "Ramesh Kumar");
        form.findViewById(R.id.submit).performClick();
        assertEquals(PHOTO, ShadowToast.getTextOfLatestToast());
    }

    @Test // rule: an HTTP error status on an upload unlocks the form and keeps the session
    public void uploadServerErrorUnlocksTheFormAndKeepsTheSession() throws Exception {
        NewComplaintActivity form = formWithPhoto("9876500033");
        // From here the stub answers uploads with an HTTP error status.
        serverErrors();
        form(form, 2, 1, 1, "123412341234", "Ramesh Kumar");
        form.findViewById(R.id.submit).performClick();
        // The submit button is hidden while a request runs; its return marks the form as unlocked.
        await(() -> form.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        assertTrue(form.findViewById(R.id.name).isEnabled());
        // The citizen session survives the error status.
        assertTrue(new SessionManager(RuntimeEnvironment.getApplication()).isUserLogin());
    }

    @Test // job 9 recording and two files through the whole upload chain; job 11 plays the recording back
    public void recordingAndTwoFilesAreUploadedAndTheRecordingPlaysInTheDetail() throws Exception {
        NewComplaintActivity form = formWithPhoto("9876500031");
        // Opens the recording sheet, then starts and stops; Robolectric's recorder captures no
        // sound.
        form.findViewById(R.id.recordButton).performClick();
        form.findViewById(R.id.startRecordingButton).performClick();
        form.findViewById(R.id.stopRecordingButton).performClick();
        assertEquals("Audio Recorded!", text(form, R.id.audioTxt));
        // The test fills the recorder's output file itself with four known bytes that the audio
        // URL must later serve.
        byte[] voice = {7, 7, 1, 3}; // the microphone fills the recorder's output file
        // The recorder is read from the activity's private "recorder" field to find its output
        // path.
        Files.write(new File(shadowOf((MediaRecorder) ReflectionHelpers.getField(form, "recorder")).getOutputPath()).toPath(), voice);
        byte[] one = pick(form, R.id.uploadFileLayout2, 9);
        // Slot 3 is visible once slot 2 holds a picture.
        assertEquals(View.VISIBLE, form.findViewById(R.id.uploadFileLayout3).getVisibility());
        byte[] two = pick(form, R.id.uploadFileLayout3, 10);
        submit(form);

        Complaint filed = complaints("0").get(0);
        // The two arrays are index-aligned: photo with the image URL, voice with the audio URL,
        // then file one and file two.
        String[] urls = {filed.getImageURL(), filed.getAudioURL(), filed.getFileURLone(), filed.getFileURLtwo()};
        byte[][] sent = {photo, voice, one, two};
        for (int i = 0; i < urls.length; i++) {
            assertTrue(urls[i], urls[i].startsWith("http://127.0.0.1:" + server.port() + "/files/"));
            assertArrayEquals(urls[i], sent[i], served(urls[i]));
        }

        // Job 11: the citizen's list with status "0" shows the filing, and its row's view button
        // leads to the detail screen.
        ComplaintActivity mine = open(ComplaintActivity.class, new Intent().putExtra("status", "0"));
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        await(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals("Hand pump", rows(rv, R.id.person_problem).get(0));
        rv.getChildAt(0).findViewById(R.id.c_view_cmp_button).performClick();
        ViewComplaintsActivity detail = open(ViewComplaintsActivity.class, shadowOf(mine).getNextStartedActivity());
        // Registers the audio URL as media lasting 5000 ms with no preparation delay, so the
        // detail's player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[1]), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.startAudioSheet).getVisibility());
        detail.findViewById(R.id.startAudioSheet).performClick();
        detail.findViewById(R.id.playRecordingButton).performClick();
        // After 2500 ms of playback the timer shows whole elapsed seconds, so 2.5 s reads "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", text(detail, R.id.main_tv_timer));
        assertEquals(40, ((SeekBar) detail.findViewById(R.id.seekbar)).getProgress());
    }

    @Test
    public void formChecksRunInOrderWithIdLengthsThenAskForThePhoto() {
        // No photo is taken here, so every step must stop at a toast before any request is made.
        NewComplaintActivity form = open(NewComplaintActivity.class, new Intent().putExtra("status", ""));
        // Each row holds age, occupation, ID type, ID number, name and the expected toast. Checks
        // run in this order: age, occupation, ID type, empty fields, ID length by type, photo. For
        // example, ID type 1 with the 11-digit "12341234123" gives AADHAAR, and the 12-digit
        // number reaches PHOTO. PAN and voter numbers must be exactly 10 characters, and ID type 3
        // with "DL1" reaches PHOTO.
        Object[][] steps = {
                {0, 0, 0, "", "", AGE}, {2, 0, 0, "", "", WORK}, {2, 1, 0, "", "", ID},
                {2, 1, 1, "123412341234", "", FIELDS}, {2, 1, 1, "12341234123", "Ramesh", AADHAAR},
                {2, 1, 1, "123412341234", "Ramesh", PHOTO}, {2, 1, 2, "ABCDE1234FG", "Ramesh", PAN},
                {2, 1, 2, "ABCDE1234F", "Ramesh", PHOTO}, {2, 1, 5, "ABC12345678", "Ramesh", VOTER},
                {2, 1, 5, "ABC1234567", "Ramesh", PHOTO}, {2, 1, 3, "DL1", "Ramesh", PHOTO}};
        for (Object[] s : steps) {
            form(form, (int) s[0], (int) s[1], (int) s[2], (String) s[3], (String) s[4]);
            // Resetting makes the latest toast this step's own.
            ShadowToast.reset();
            form.findViewById(R.id.submit).performClick();
            assertEquals("step with id " + s[2] + " " + s[3], s[5], ShadowToast.getTextOfLatestToast());
            // A visible submit button shows no upload was started.
            assertEquals("no call made", View.VISIBLE, form.findViewById(R.id.submit).getVisibility());
        }
    }
}
