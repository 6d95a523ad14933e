package systems.oblazo.flashlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tiles a procedurally drawn carbon-fibre weave and dims it with a radial vignette. The weave is
 * drawn once into a small bitmap tile and repeat-shaded across the view.
 */
public class CarbonFiberView extends View {

    private final Paint tilePaint = new Paint();
    private final Paint vignettePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap tile;

    public CarbonFiberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds a 2x2-cell weave tile whose cells alternate their gradient diagonal. */
    private Bitmap buildTile(float density) {
        // The cell never drops below 6 px; at density 3 it is 21 px, giving a 42 px tile.
        int cell = Math.max(6, (int) (7 * density));   // one bundle block
        int size = cell * 2;
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        c.drawColor(0xFF1C0A20);                        // ground tone

        int light = 0xFF311433;
        int dark = 0xFF120615;
        // Cells on each diagonal share an orientation, so repeating the 2x2 tile keeps the
        // alternation unbroken across tile edges.
        drawCell(c, 0, 0, cell, true, light, dark);     // ╲  bundle
        drawCell(c, cell, 0, cell, false, light, dark); // ╱
        drawCell(c, 0, cell, cell, false, light, dark); // ╱
        drawCell(c, cell, cell, cell, true, light, dark); // ╲
        return bmp;
    }

    private void drawCell(Canvas c, int x, int y, int s, boolean forward, int light, int dark) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A stripe shaded along one diagonal so alternating cells read as woven bundles.
        Shader shader = forward
                ? new LinearGradient(x, y, x + s, y + s, dark, light, Shader.TileMode.CLAMP)
                : new LinearGradient(x + s, y, x, y + s, dark, light, Shader.TileMode.CLAMP);
        p.setShader(shader);
        c.drawRect(x, y, x + s, y + s, p);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float density = getResources().getDisplayMetrics().density;
        tile = buildTile(density);
        tilePaint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        // Vignette: clear a little above the centre, darkening to near-opaque at the edges.
        float radius = (float) Math.hypot(w, h) / 2f;
        // The centre sits above the middle, so the lower corners can lie beyond the radius; CLAMP
        // fills them with the darkest stop.
        vignettePaint.setShader(new RadialGradient(w / 2f, h * 0.42f, radius,
                new int[]{0x00120615, 0x66120615, 0xEE0A0410},
                new float[]{0f, 0.6f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The tile and both shaders exist only after the first size change.
        if (tile == null) return;
        canvas.drawRect(0, 0, getWidth(), getHeight(), tilePaint);
        // The vignette has to be drawn after the weave so that it darkens it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), vignettePaint);
    }
}
