/*
 * Supplies the flash camera that the activity tests depend on and renders the launched screen to a
 * file. addFlashCamera registers camera "0" with FLASH_INFO_AVAILABLE on the CameraManager shadow,
 * which is the key findTorch looks for. launch finds the activity through the package's launcher
 * intent rather than naming MainActivity, and builds it through Robolectric. It then draws the
 * activity's decor view into a bitmap of the window's size and saves it as a PNG.
 */
package systems.oblazo.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The README's start, outside the default test run: Robolectric hosts the app on a stand-in device
 * with one camera that has a flash, launches MainActivity as the launcher does, and writes a PNG
 * of the whole window to target/flashlight.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    /** Gives the stand-in device one camera, "0", with a flash. */
    static void addFlashCamera(Context context) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        addFlashCamera(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        View window = activity.getWindow().getDecorView();
        // The decor view has its laid-out size after setup, which the Config qualifiers set.
        // NATIVE graphics mode lets draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist under the
        // working directory.
        try (OutputStream out = new FileOutputStream("target/flashlight.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/flashlight.png");
    }
}
