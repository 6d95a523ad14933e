/*
 * Paints a round dial in three layers on every frame. First comes a solid face, then a radial glow
 * whose opacity comes from the level, drawn only while lit, then a rim circle and twelve ticks
 * drawn with KnurledKnobView.drawSpoke. setLit and setLevel only store their value and invalidate,
 * so the next onDraw shows it. The radius is worked out again from the current size on every draw.
 */
package systems.oblazo.flashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dial face under the frosted sheen: a dark face with a gold rim and ticks, lit by a warm
 * glow whose strength follows the level while the light is on.
 */
public class GlowDialView extends View {

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean lit;
    private float level = 1f;

    public GlowDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        facePaint.setColor(0xFF120615);
        rimPaint.setColor(0xFFD4A64A);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLit(boolean lit) {
        this.lit = lit;
        invalidate();
    }

    /** The glow's strength, 0..1. */
    public void setLevel(float level) {
        // Stored as given, with no clamping; MainActivity passes whole percents divided by 100,
        // which stay within 0..1.
        this.level = level;
        invalidate();
    }

    public float getLevel() {
        return level;
    }

    private float dialRadius() {
        // The same rule as FrostedSheenView, so the sheen's disc lies on this face.
        return Math.min(getWidth(), getHeight()) * 0.30f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = dialRadius();

        canvas.drawCircle(cx, cy, r, facePaint);

        // 1. Glow — a warm halo reaching past the rim; its alpha scales with the level.
        if (lit) {
            // The level scales the top byte of the colour: level 0.67 gives round(255 × 0.67) =
            // 171, which is shifted into the alpha bits and ORed onto the two inner stop colours.
            // The outer stop is fully transparent, so the halo always fades out at 1.6 r.
            int alpha = Math.round(0xFF * level) << 24;
            glowPaint.setShader(new RadialGradient(cx, cy, r * 1.6f,
                    new int[]{alpha | 0xFFF3D6, alpha | 0xF2D58E, 0x00D4A64A}, new float[]{0f, 0.6f, 1f},
                    Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, r * 1.6f, glowPaint);
        }

        // 2. Rim and ticks — twelve ticks, one every 30°, drawn inward from the rim.
        rimPaint.setStrokeWidth(r * 0.06f);
        canvas.drawCircle(cx, cy, r, rimPaint);
        rimPaint.setStrokeWidth(r * 0.03f);
        for (int i = 0; i < 12; i++) {
            KnurledKnobView.drawSpoke(canvas, cx, cy, i * 30, r * 0.82f, r * 0.92f, rimPaint);
        }
    }
}
