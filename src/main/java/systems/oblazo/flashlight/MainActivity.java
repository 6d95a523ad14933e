/*
 * Ties the torch to three controls. lit is the user's on/off choice, which a dial tap flips.
 * torchOn is whether the torch is on at this moment, which the strobe flips every half period.
 * Every switch goes through setTorch, which picks a strength level where the torch takes one and
 * mirrors the state onto the dial's glow. restartStrobe runs after any change to lit or frequency,
 * so the handler never keeps a strobe that no longer fits, and showSetting rewrites the readouts
 * after each change.
 */
package systems.oblazo.flashlight;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import systems.oblazo.flashlight.databinding.ActivityMainBinding;

/**
 * The one instrument screen. A tap on the dial switches the torch; the intensity knob sets its
 * strength and the frequency knob makes it strobe.
 */
public class MainActivity extends Activity {

    private static final int MAX_HZ = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run flips the torch and posts itself again, so one on-off cycle takes two half periods.
     * A failed switch still reposts, which keeps the rhythm going.
     */
    private final Runnable strobe = new Runnable() {
        @Override
        public void run() {
            try {
                setTorch(!torchOn);
            } catch (CameraAccessException e) {
                // The next half period tries again.
            }
            handler.postDelayed(this, halfPeriodMillis());
        }
    };

    private ActivityMainBinding binding;
    private CameraManager cameraManager;
    private String torchId;
    // Above 1 only where the torch takes strength levels (API 33+).
    private int maxStrength = 1;
    private boolean lit;
    private boolean torchOn;
    private int intensity = 100;
    private int frequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        cameraManager = getSystemService(CameraManager.class);
        findTorch();

        binding.dial.setOnClickListener(v -> toggle());
        // setValue does not call the listener, so setting the knobs' start positions here changes
        // neither the torch nor the readouts.
        binding.intensityKnob.setValue(intensity / 100f);
        binding.intensityKnob.setOnValueChangeListener(value -> setIntensity(Math.round(value * 100)));
        binding.frequencyKnob.setValue((float) frequency / MAX_HZ);
        binding.frequencyKnob.setOnValueChangeListener(value -> setFrequency(Math.round(value * MAX_HZ)));
        binding.dial.setLevel(intensity / 100f);
        showSetting();
    }

    @Override
    protected void onDestroy() {
        // Removing the strobe first keeps a pending flip from switching the torch back on after it
        // is turned off below.
        handler.removeCallbacks(strobe);
        if (lit) {
            try {
                cameraManager.setTorchMode(torchId, false);
            } catch (CameraAccessException e) {
                // The camera is gone; so is its torch.
            }
        }
        super.onDestroy();
    }

    /** Picks the first camera that has a flash; none leaves torchId null. */
    private void findTorch() {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                if (Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    torchId = id;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Integer max = characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL);
                        if (max != null) maxStrength = max;
                    }
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // No torch can be had: taps leave the light off.
        }
    }

    private void toggle() {
        if (torchId == null) return;
        try {
            setTorch(!lit);
        } catch (CameraAccessException e) {
            return;
        }
        // lit is flipped only after setTorch returns, so a failed switch leaves the strobe and the
        // readout as they were.
        lit = !lit;
        restartStrobe();
        showSetting();
    }

    private void setIntensity(int percent) {
        // A drag sends many moves that round to the same percent; this return skips them.
        if (percent == intensity) return;
        intensity = percent;
        binding.dial.setLevel(percent / 100f);
        // Only a torch that takes strength levels changes; setTorchMode would just switch it on again.
        if (torchOn && maxStrength > 1) {
            try {
                setTorch(true);
            } catch (CameraAccessException e) {
                // The torch keeps its old strength.
            }
        }
        showSetting();
    }

    private void setFrequency(int hz) {
        if (hz == frequency) return;
        frequency = hz;
        if (lit) restartStrobe();
        showSetting();
    }

    /** While lit, strobes at a rate above 0 and holds the torch on at 0; unlit, stops the strobe. */
    private void restartStrobe() {
        handler.removeCallbacks(strobe);
        if (!lit) return;
        if (frequency > 0) {
            handler.postDelayed(strobe, halfPeriodMillis());
        } else if (!torchOn) {
            try {
                setTorch(true);
            } catch (CameraAccessException e) {
                // Left dark until the next change.
            }
        }
    }

    private long halfPeriodMillis() {
        // Divides by frequency, so it is reached only through the strobe, which restartStrobe
        // posts only above 0 Hz. 3 Hz gives 500 / 3 = 166 ms by integer division.
        return 500L / frequency;
    }

    /** Switches the torch, at the strength that matches the intensity where it takes levels. */
    private void setTorch(boolean on) throws CameraAccessException {
        if (on && maxStrength > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Intensity 67 with a maximum of 10 gives round(6.7) = 7. An intensity of 0% rounds to
            // level 0, which Math.max lifts to 1, so the torch still lights.
            cameraManager.turnOnTorchWithStrengthLevel(torchId, Math.max(1, Math.round(intensity * maxStrength / 100f)));
        } else {
            cameraManager.setTorchMode(torchId, on);
        }
        torchOn = on;
        binding.dial.setLit(on);
    }

    private void showSetting() {
        String percent = intensity + "%";
        String rate = frequency + " Hz";
        binding.intensityValue.setText(percent);
        binding.frequencyValue.setText(rate);
        if (!lit) {
            binding.readout.setText(R.string.readout_off);
        } else {
            binding.readout.setText(frequency > 0 ? percent + " · " + rate : percent);
        }
    }
}
