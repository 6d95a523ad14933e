/*
 * Turns touch drags into a value clamped to 0..1 and draws it. ACTION_DOWN records the finger's
 * angle round the centre. Each ACTION_MOVE takes the shortest turn since the last angle, divides
 * it by the sweep, adds it to the value and clamps the sum. It redraws and notifies the listener
 * only when the value really changed. onDraw maps the value back onto the sweep to place the mark.
 */
package systems.oblazo.flashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob with a knurled rim and an indicator mark. Dragging around its centre turns it; the
 * value runs 0..1 over a fixed sweep and is held at either end.
 */
public class KnurledKnobView extends View {

    /** Heard on each change of the value that a drag makes. */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    // Angles run clockwise from three o'clock, so the sweep starts lower-left and ends lower-right.
    private static final float START = 135f;
    /**
     * Value 0 sits at 135°, 0.5 at 270° (twelve o'clock) and 1 at 405°, which is 45°. A 90° turn
     * of the finger moves the value by a third.
     */
    private static final float SWEEP = 270f;

    private final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ridgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private float lastAngle;
    private OnValueChangeListener listener;

    public KnurledKnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bodyPaint.setColor(0xFF8A6220);
        ridgePaint.setColor(0xFFD4A64A);
        markPaint.setColor(0xFFFFF3D6);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Sets the start value without telling the listener. */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Draws a radial stroke at the angle, from the inner to the outer radius round (cx, cy). */
    static void drawSpoke(Canvas canvas, float cx, float cy, double degrees, float inner, float outer,
            Paint paint) {
        float dx = (float) Math.cos(Math.toRadians(degrees));
        float dy = (float) Math.sin(Math.toRadians(degrees));
        canvas.drawLine(cx + dx * inner, cy + dy * inner, cx + dx * outer, cy + dy * outer, paint);
    }

    private float angleOf(MotionEvent event) {
        // Screen y grows downward, so atan2 of the offset from the centre gives degrees clockwise
        // from three o'clock, in -180..180.
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = angleOf(event);
                // Keeps a scrolling parent from taking over the gesture once the drag starts;
                // returning true asks for the moves that follow.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // In the delta below, Java's % keeps the sign of the dividend, so the +540 lifts
                // the first remainder above zero. From -170° to 170° it gives (340 + 540) % 360 -
                // 180 = -20, a 20° counterclockwise turn.
                float angle = angleOf(event);
                // The turn since the last event, taken the short way round, so crossing the
                // 180° seam of atan2 is no jump.
                float delta = ((angle - lastAngle) % 360f + 540f) % 360f - 180f;
                lastAngle = angle;
                // The turn is added rather than the angle read off, so a drag past an end stays
                // at that end instead of jumping across the gap to the other.
                float next = Math.max(0f, Math.min(1f, value + delta / SWEEP));
                // At a clamped end the value stops changing, so further drags that way neither
                // redraw nor call the listener.
                if (next != value) {
                    setValue(next);
                    if (listener != null) listener.onValueChange(next);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;

        // 1. Knurling — forty-eight ridges round the rim, drawn under the body.
        ridgePaint.setStrokeWidth(r * 0.05f);
        // The ridges run from 0.80 r to 0.98 r. The body disc of 0.82 r drawn next covers their
        // inner ends, so only the teeth at the rim show.
        for (int i = 0; i < 48; i++) {
            drawSpoke(canvas, cx, cy, i * 7.5, r * 0.80f, r * 0.98f, ridgePaint);
        }
        canvas.drawCircle(cx, cy, r * 0.82f, bodyPaint);

        // 2. Indicator mark at the value's angle.
        markPaint.setStrokeWidth(r * 0.10f);
        drawSpoke(canvas, cx, cy, START + value * SWEEP, r * 0.30f, r * 0.70f, markPaint);
    }
}
