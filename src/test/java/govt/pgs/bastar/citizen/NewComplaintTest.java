package govt.pgs.bastar.citizen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import govt.pgs.bastar.R;
import govt.pgs.bastar.ui.complaints.Complaint;
import govt.pgs.bastar.ui.newcomplaint.NewComplaintActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: filing a complaint with a photo; the form's checks in their order. */
public class NewComplaintTest extends CitizenBase {
    static final String AGE = "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u0909\u092e\u094d\u0930 \u0938\u092e\u0941\u0939 \u091a\u0941\u0928\u0947";
    static final String WORK = "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u0935\u094d\u092f\u0935\u094d\u0938\u093e\u092f \u091a\u0941\u0928\u0947";
    static final String ID = "\u0915\u0943\u092a\u094d\u092f\u093e \u0905\u092a\u0928\u093e \u092a\u0939\u094d\u091a\u093e\u0928 \u092a\u0924\u094d\u0930 \u091a\u0941\u0928\u0947";
    static final String FIELDS = "\u0915\u0943\u092a\u094d\u092f\u093e \u0938\u092d\u0940 \u092b\u0940\u0932\u094d\u0921\u094d\u0938 \u092e\u0947 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    static final String AADHAAR = "\u0915\u0943\u092a\u094d\u092f\u093e 12 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u0906\u0927\u093e\u0930 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    static final String PAN = "\u0915\u0943\u092a\u094d\u092f\u093e 10 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u092a\u0947\u0928 \u0915\u093e\u0930\u094d\u0921 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    static final String VOTER = "\u0915\u0943\u092a\u094d\u092f\u093e 10 \u0905\u0902\u0915\u094b \u0915\u093e \u0938\u0939\u0940 \u0935\u094b\u091f\u0930 \u0906\u0908\u0921\u0940 \u0915\u094d\u0930\u092e\u093e\u0902\u0915 \u0926\u0930\u094d\u095b \u0915\u0930\u0947";
    static final String PHOTO = "\u0915\u0943\u092a\u092f\u093e \u0905\u092a\u0928\u0940 \u090f\u0915 \u092b\u094b\u091f\u094b \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902";

    /** Stands in for the device's media store: each inserted row names a file (its DATA path) that the camera fills. */
    public static class Media extends ContentProvider {
        static File file(Uri uri) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + uri.getLastPathSegment() + ".png");
        }

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, System.nanoTime()); }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{file(uri).getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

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

    @Test
    public void complaintWithPhotoIsUploadedFiledAndHeldByTheServer() throws Exception {
        session("9876500030");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewComplaintActivity form = open(NewComplaintActivity.class, new Intent().putExtra("status", ""));
        form.findViewById(R.id.uploadFileLayout).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File shot = Media.file(out); // the camera writes the photo where the row points
        Files.write(shot.toPath(), png.toByteArray());
        shadowOf(form.getContentResolver()).registerInputStream(out, new FileInputStream(shot));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.SelectedImageLayout).getVisibility());

        form(form, 2, 1, 1, "123412341234", "Ramesh Kumar");
        form.findViewById(R.id.submit).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Complaint filed = complaints("0").get(0);
        assertEquals("Hand pump", filed.getSubjectComplaint());
        assertEquals("Aadhaar Card", filed.getIdentityCard());
        assertEquals("123412341234", filed.getAadharUser());
        String photo = filed.getImageURL();
        assertTrue(photo, photo.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute().body().bytes();
        assertArrayEquals(png.toByteArray(), served);
    }

    @Test
    public void formChecksRunInOrderWithIdLengthsThenAskForThePhoto() {
        NewComplaintActivity form = open(NewComplaintActivity.class, new Intent().putExtra("status", ""));
        Object[][] steps = {
                {0, 0, 0, "", "", AGE}, {2, 0, 0, "", "", WORK}, {2, 1, 0, "", "", ID},
                {2, 1, 1, "123412341234", "", FIELDS}, {2, 1, 1, "12341234123", "Ramesh", AADHAAR},
                {2, 1, 1, "123412341234", "Ramesh", PHOTO}, {2, 1, 2, "ABCDE1234FG", "Ramesh", PAN},
                {2, 1, 2, "ABCDE1234F", "Ramesh", PHOTO}, {2, 1, 5, "ABC12345678", "Ramesh", VOTER},
                {2, 1, 5, "ABC1234567", "Ramesh", PHOTO}, {2, 1, 3, "DL1", "Ramesh", PHOTO}};
        for (Object[] s : steps) {
            form(form, (int) s[0], (int) s[1], (int) s[2], (String) s[3], (String) s[4]);
            ShadowToast.reset();
            form.findViewById(R.id.submit).performClick();
            assertEquals("step with id " + s[2] + " " + s[3], s[5], ShadowToast.getTextOfLatestToast());
            assertEquals("no call made", View.VISIBLE, form.findViewById(R.id.submit).getVisibility());
        }
    }
}
