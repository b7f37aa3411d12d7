/*
 * Takes a screenshot of one activity. It starts a local server and points the app at it, then
 * builds the activity named by the "activity" system property (MainActivity2 by default) through
 * setup. It draws the activity's decor view into a bitmap on the configured 360x640 dp xhdpi
 * screen and writes it as a PNG under target/screenshots. Native graphics mode is what makes the
 * drawing produce real pixels.
 */
package lib.wordbit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.StandInServer;

/**
 * "Start the app": starts the stand-in servers, the app's Application and an Activity (MainActivity2)
 * under Robolectric, and writes a PNG of its window.
 *   mvn -q test -Dtest=ShowScreen [-Dactivity=lib.wordbit.MainActivity2]   -> target/screenshots/MainActivity2.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {
    @Test public void show() throws Exception {
        String name = System.getProperty("activity", "lib.wordbit.MainActivity2");
        // asSubclass throws ClassCastException if the named class is not an Activity, and
        // Class.forName fails first if the class does not exist.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        StandInServer server = StandInServer.start(RuntimeEnvironment.getApplication());
        server.pointAppAt();
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup()) {
            View root = c.get().getWindow().getDecorView();
            // The bitmap takes the size the decor view was laid out at during setup, and xhdpi
            // means 2 px per dp.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/screenshots/" + cls.getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
            System.out.println("screenshot: " + out.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
            assertTrue(out.length() > 0);
        } finally {
            // The server is stopped even when the activity fails to start or draw.
            server.stop();
        }
    }
}
