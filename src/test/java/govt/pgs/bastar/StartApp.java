package govt.pgs.bastar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import govt.pgs.bastar.ui.splash.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The README's start command: the host's part and no more. Starts the replacement server on a
 * loopback port, points the app at it, opens the launcher (SplashScreen) in Robolectric, runs its
 * looper, follows each screen it opens and saves a screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("bastar.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        File dir = new File(System.getProperty("bastar.build.dir", "target"), "screens");
        dir.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        Class<? extends Activity> screen = SplashScreen.class;
        // At most ten screens, so screens that keep opening each other still end; it stops when
        // none is started.
        for (int n = 1; screen != null && n <= 10; n++) {
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Advances the looper clock three seconds so posts delayed that long run before the
            // screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View root = activity.getWindow().getDecorView();
            // setup has laid the window out, so its size is non-zero; NATIVE graphics mode makes
            // draw give real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, n + "-" + screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + n + ": " + screen.getName() + " -> " + file);
            // The started intent is passed on, so its extras reach the next screen.
            intent = shadowOf(activity).getNextStartedActivity();
            // A null intent ends the loop.
            screen = intent == null ? null : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
        server.stop();
    }
}
