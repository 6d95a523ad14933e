/*
 * Wraps the views of the activity_main layout in one object with typed fields, so the activity
 * needs no per-view lookups. Both inflate overloads inflate the layout without attaching it, add
 * it to the parent only when asked, and pass the result to bind. bind looks up nine child views by
 * ID in a fixed order. The first missing view ends the search and is reported by resource name, so
 * a half-filled binding is never built.
 */
package systems.oblazo.flashlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import systems.oblazo.flashlight.FrostedSheenView;
import systems.oblazo.flashlight.GlowDialView;
import systems.oblazo.flashlight.KnurledKnobView;
import systems.oblazo.flashlight.R;

/**
 * Instances come only from inflate or bind. All ten fields are final and set once in the private
 * constructor, so a binding always points at one fixed view tree.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as a FrameLayout.
     */
    private final FrameLayout rootView;
    public final GlowDialView dial;
    public final KnurledKnobView frequencyKnob;
    public final TextView frequencyValue;
    public final KnurledKnobView intensityKnob;
    public final TextView intensityValue;
    public final TextView readout;
    public final FrostedSheenView sheen;
    public final TextView subtitle;
    public final TextView title;

    private ActivityMainBinding(FrameLayout rootView, GlowDialView dial, KnurledKnobView frequencyKnob,
            TextView frequencyValue, KnurledKnobView intensityKnob, TextView intensityValue, TextView readout,
            FrostedSheenView sheen, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.dial = dial;
        this.frequencyKnob = frequencyKnob;
        this.frequencyValue = frequencyValue;
        this.intensityKnob = intensityKnob;
        this.intensityValue = intensityValue;
        this.readout = readout;
        this.sheen = sheen;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // own layout width and height attributes are not applied until a parent later supplies
        // params.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Always passes false, even when attach is true, so the inflater returns the inflated root
        // and not the parent, which inflating with attach set would return; bind then runs its
        // lookups from that root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attach is true, parent must be non-null, or addView throws NullPointerException.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the ID that was not
        // found. For example, if dial and frequencyKnob are found but frequencyValue is not, the
        // chain stops at that check and id equals R.id.frequencyValue.
        int id = R.id.dial;
        GlowDialView dial = ViewBindings.findChildViewById(rootView, id);
        if (dial != null) {
            id = R.id.frequencyKnob;
            KnurledKnobView frequencyKnob = ViewBindings.findChildViewById(rootView, id);
            if (frequencyKnob != null) {
                id = R.id.frequencyValue;
                TextView frequencyValue = ViewBindings.findChildViewById(rootView, id);
                if (frequencyValue != null) {
                    id = R.id.intensityKnob;
                    KnurledKnobView intensityKnob = ViewBindings.findChildViewById(rootView, id);
                    if (intensityKnob != null) {
                        id = R.id.intensityValue;
                        TextView intensityValue = ViewBindings.findChildViewById(rootView, id);
                        if (intensityValue != null) {
                            id = R.id.readout;
                            TextView readout = ViewBindings.findChildViewById(rootView, id);
                            if (readout != null) {
                                id = R.id.sheen;
                                FrostedSheenView sheen = ViewBindings.findChildViewById(rootView, id);
                                if (sheen != null) {
                                    id = R.id.subtitle;
                                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitle != null) {
                                        id = R.id.title;
                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            // The root must be a FrameLayout, and each found view
                                            // must match its declared type, or the cast here, or
                                            // the one that the compiler puts at each lookup above,
                                            // throws ClassCastException.
                                            return new ActivityMainBinding((FrameLayout) rootView, dial, frequencyKnob,
                                                    frequencyValue, intensityKnob, intensityValue, readout, sheen,
                                                    subtitle, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing numeric ID back into its resource name, so the error message names the
        // view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is thrown as an exception instead of returned as null, so callers never
        // get a binding with an empty field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
