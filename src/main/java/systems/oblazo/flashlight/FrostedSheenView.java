package systems.oblazo.flashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * A glossy, frosted disc drawn at the view centre: a translucent white body (blurred with a
 * RenderEffect on API 31+), an offset radial highlight in the upper-left, and two static rim arcs.
 */
public class FrostedSheenView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public FrostedSheenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Blurs everything this view draws into a frosted look.
            float blur = 9f * density;
            // DECAL treats pixels outside the view as transparent, so the blur fades out at the
            // bounds.
            setRenderEffect(RenderEffect.createBlurEffect(blur, blur, Shader.TileMode.DECAL));
        }
    }

    private float dialRadius() {
        // For a 400x600 view the radius is 120.
        return Math.min(getWidth(), getHeight()) * 0.30f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = dialRadius();

        // 1. Frosted body — a translucent white disc; the offset radial gradient gives it a lit side.
        paint.setShader(new RadialGradient(cx - r * 0.4f, cy - r * 0.5f, r * 1.25f,
                new int[]{0x4DFFFFFF, 0x14FFFFFF, 0x00FFFFFF}, new float[]{0f, 0.55f, 1f},
                Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, paint);

        // 2. Faint rim arc, upper-left.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(r * 0.14f);
        rect.set(cx - r * 0.78f, cy - r * 0.78f, cx + r * 0.78f, cy + r * 0.78f);
        paint.setColor(0x66FFFFFF);
        // Angles run clockwise from three o'clock, so 200° to 280° spans the upper-left.
        canvas.drawArc(rect, 200f, 80f, false, paint);

        // 3. Static specular highlight — a thinner, smaller crescent in the upper-left.
        paint.setStrokeWidth(r * 0.07f);
        rect.set(cx - r * 0.5f, cy - r * 0.5f, cx + r * 0.5f, cy + r * 0.5f);
        paint.setColor(0x59FFFFFF);
        canvas.drawArc(rect, 210f, 46f, false, paint);

        // The paint is reused next frame; without resetting to an opaque fill, the body disc would
        // be drawn as a ring, faded by the last arc's alpha.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
    }
}
