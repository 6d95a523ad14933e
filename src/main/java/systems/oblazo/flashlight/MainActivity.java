package systems.oblazo.flashlight;

import android.app.Activity;
import android.os.Bundle;

import systems.oblazo.flashlight.databinding.ActivityMainBinding;

/** The one instrument screen. */
public class MainActivity extends Activity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.readout.setText(R.string.readout_off);
    }
}
