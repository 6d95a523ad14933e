/*
 * Runs MainActivity under Robolectric and checks it from outside. It reads the torch state through
 * the shadow CameraManager's getTorchMode and the readouts through their TextViews, and it turns
 * the knobs with synthetic touch events. drag sends a DOWN and then MOVEs at the given angles, so
 * each step is one turn that the knob adds to its value. idle advances the main looper's clock to
 * run the strobe's posted flips. Tests that need a torch add camera "0" through
 * Start.addFlashCamera before launch, because findTorch looks for a flash camera only in onCreate.
 */
package systems.oblazo.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.time.Duration;

import systems.oblazo.flashlight.databinding.ActivityMainBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ShadowCameraManager cameras =
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class));

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Drags round the view's centre through the given angles, clockwise from three o'clock. */
    private static void drag(View knob, int... degrees) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < degrees.length; i++) {
            double a = Math.toRadians(degrees[i]);
            // Each point lies a third of the width and height from the centre; only its angle
            // matters to the knob. Each MOVE is stamped one millisecond after the one before.
            float x = knob.getWidth() / 2f + (float) Math.cos(a) * knob.getWidth() / 3f;
            float y = knob.getHeight() / 2f + (float) Math.sin(a) * knob.getHeight() / 3f;
            MotionEvent event = MotionEvent.obtain(time, time + i,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            knob.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOpensWithTheReadoutOff() {
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.readout_off), text(activity, R.id.readout));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sheenDrawsItsBodyAlikeOnEveryFrame() {
        FrostedSheenView sheen = new FrostedSheenView(launch(), null);
        sheen.layout(0, 0, 400, 600);
        // Pixel (200, 300) is the centre of the 400 × 600 layout; both frames must give it the
        // same colour.
        int[] centre = new int[2];
        for (int frame = 0; frame < 2; frame++) {
            Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
            sheen.draw(new Canvas(bitmap));
            centre[frame] = bitmap.getPixel(200, 300);
        }
        assertEquals(centre[0], centre[1]);
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        MainActivity activity = launch();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        for (int id : new int[]{R.id.title, R.id.sheen}) {
            ((ViewGroup) root.findViewById(id).getParent()).removeView(root.findViewById(id));
        }
        // title is removed as well, yet the expected message names only sheen.
        NullPointerException e = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(root));
        assertEquals("Missing required view with ID: systems.oblazo.flashlight:id/sheen", e.getMessage());
    }

    @Test
    public void dialTapsSwitchTheTorchOnAndOff() {
        Start.addFlashCamera(RuntimeEnvironment.getApplication());
        MainActivity activity = launch();
        activity.findViewById(R.id.dial).performClick();
        assertTrue(cameras.getTorchMode("0"));
        assertEquals("100%", text(activity, R.id.readout));
        activity.findViewById(R.id.dial).performClick();
        assertFalse(cameras.getTorchMode("0"));
        assertEquals("OFF", text(activity, R.id.readout));
    }

    @Test
    public void tapWithoutAFlashCameraLeavesTheLightOff() {
        // This camera lacks FLASH_INFO_AVAILABLE, so findTorch skips it, torchId stays null and
        // toggle returns at once.
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MainActivity activity = launch();
        activity.findViewById(R.id.dial).performClick();
        assertEquals("OFF", text(activity, R.id.readout));
    }

    @Test
    public void intensityKnobDragSetsTheValueAndTheGlow() {
        MainActivity activity = launch();
        // From -90° to 180° is a 90° counterclockwise turn: 1 - 90 / 270 = 0.667, which rounds to
        // 67%, and setLevel(67 / 100f) gives 0.67.
        drag(activity.findViewById(R.id.intensityKnob), -90, 180);
        assertEquals("67%", text(activity, R.id.intensityValue));
        assertEquals(0.67f, ((GlowDialView) activity.findViewById(R.id.dial)).getLevel(), 1e-6);
    }

    @Test
    public void knobDragPastAnEndStaysAtThatEnd() {
        MainActivity activity = launch();
        View knob = activity.findViewById(R.id.intensityKnob);
        // Starting from 100%, a 90° clockwise turn would pass the upper end, so the value stays at
        // 1.
        drag(knob, -90, 0);
        assertEquals("100%", text(activity, R.id.intensityValue));
        // Five counterclockwise quarter turns make 450°, more than the 270° sweep. The value
        // reaches 0 after three of them and stays there.
        drag(knob, -90, 180, 90, 0, -90, 180);
        assertEquals("0%", text(activity, R.id.intensityValue));
    }

    @Test
    public void frequencyKnobStrobesTheLitTorchAndZeroHoldsItOn() {
        Start.addFlashCamera(RuntimeEnvironment.getApplication());
        MainActivity activity = launch();
        activity.findViewById(R.id.dial).performClick();
        View knob = activity.findViewById(R.id.frequencyKnob);
        // A 90° clockwise turn from 0 gives 1/3, and round(10 / 3) = 3 Hz, which is a half period
        // of 166 ms.
        drag(knob, -90, 0);
        assertEquals("100% · 3 Hz", text(activity, R.id.readout));
        idle(166);
        assertFalse(cameras.getTorchMode("0"));
        idle(166);
        assertTrue(cameras.getTorchMode("0"));
        // After the third half period the torch is off, so turning back to 0 Hz must switch it on
        // again for the final check to pass.
        idle(166);
        drag(knob, 0, -90);
        idle(1000);
        assertTrue(cameras.getTorchMode("0"));
    }

    @Test
    public void strobeStopsWhenTheLightGoesOutOrTheScreenCloses() {
        Start.addFlashCamera(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View dial = controller.get().findViewById(R.id.dial);
        dial.performClick();
        drag(controller.get().findViewById(R.id.frequencyKnob), -90, 0);
        // Tapping off stops the strobe. Tapping on again below restarts it, so that destroy is
        // what has to stop it.
        dial.performClick();
        idle(1000);
        assertFalse(cameras.getTorchMode("0"));
        dial.performClick();
        controller.destroy();
        idle(1000);
        assertFalse(cameras.getTorchMode("0"));
    }
}
