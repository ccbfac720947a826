package govt.pgs.bastar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import govt.pgs.bastar.network.RetrofitAPI;
import govt.pgs.bastar.network.RetrofitClient;
import govt.pgs.bastar.ui.departmentlogin.DepartmentLoginActivity;
import govt.pgs.bastar.ui.login.MobileLoginActivity;
import govt.pgs.bastar.ui.verification.VerificationActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh replacement server on a free loopback port for each test, the
 * app pointed at it, and the waits a screen's network answer needs (callbacks run on the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String FORM = "application/x-www-form-urlencoded";
    protected StubServer server;
    private HttpServer failing;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never collide on a fixed one.
        server = StubServer.start(0);
        useServer();
    }

    /** Points the app at this test's replacement server. */
    protected void useServer() {
        // Every test starts here; serverErrors later overwrites the same property.
        System.setProperty("bastar.baseUrl", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        // The stub is stopped after every test; the failing server exists only if serverErrors
        // ran.
        server.stop();
        if (failing != null) {
            // A delay of 0 closes it at once without waiting for open exchanges.
            failing.stop(0);
        }
    }

    /** Points the app at a server that answers every call with HTTP 500 and no body. */
    protected void serverErrors() throws IOException {
        // Port 0 picks a free port; backlog 0 takes the system default.
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            // Drains the request so the exchange can close cleanly after the reply.
            ex.getRequestBody().readAllBytes();
            // Length -1 means the answer has no body at all.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        // Later calls reach this server, while the stub keeps running until stopStopServer's
        // cleanup.
        System.setProperty("bastar.baseUrl", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    }

    /** Stands in for the device's media store: each inserted row names a file (its DATA path) that the camera fills. */
    public static class Media extends ContentProvider {
        public static File file(Uri uri) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + uri.getLastPathSegment() + ".png");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * A nanoTime id gives each insert its own uri and so its own photo file.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, System.nanoTime()); }
        /**
         * Any uri gets one row whose DATA is the cache file named after its last path segment.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{file(uri).getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void await(BooleanSupplier condition) {
        // Fifteen seconds before the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Answers posted from network threads run only when the main looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives the network threads time before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The latest toast usually tells why a screen never reached the expected state.
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts another screen and returns that intent. */
    protected static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in an array the
        // lambda can write.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The app's own API, at the server of this test. */
    protected static RetrofitAPI api() {
        return RetrofitClient.retrofitAPI();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs a citizen in through the login and OTP screens; returns the intent the OTP screen starts. */
    protected Intent citizenLogin(String mobile) {
        MobileLoginActivity login = open(MobileLoginActivity.class, new Intent());
        type(login, R.id.mobile_number, mobile);
        // Called directly as the button's handler would be, with no view.
        login.sendOtp(null);
        Intent toVerify = awaitStarted(login);
        VerificationActivity verify = open(VerificationActivity.class, toVerify);
        // The OTP comes from the stub, which records the last one sent to each number.
        type(verify, R.id.otp_et, server.lastOtp(mobile));
        verify.verify(null);
        return awaitStarted(verify);
    }

    /** Logs an employee in through the department login screen; returns the intent it starts. */
    protected Intent employeeLogin(String email, String password) {
        DepartmentLoginActivity login = open(DepartmentLoginActivity.class, new Intent());
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.login(null);
        Intent next = awaitStarted(login);
        assertNotNull(next);
        return next;
    }
}
