package systems.oblazo.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import systems.oblazo.flashlight.databinding.ActivityMainBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
    public void bindNamesTheFirstMissingView() {
        MainActivity activity = launch();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        for (int id : new int[]{R.id.title, R.id.sheen}) {
            ((ViewGroup) root.findViewById(id).getParent()).removeView(root.findViewById(id));
        }
        NullPointerException e = assertThrows(NullPointerException.class, () -> ActivityMainBinding.bind(root));
        assertEquals("Missing required view with ID: systems.oblazo.flashlight:id/sheen", e.getMessage());
    }
}
