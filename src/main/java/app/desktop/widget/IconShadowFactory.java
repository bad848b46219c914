package app.desktop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Adds a soft drop shadow under desktop and folder icons.
 */
public class IconShadowFactory {

    private static IconShadowFactory instance;

    /**
     * blurRadius and keyOffset are pixels scaled from dp; at density 3 the blur is 6 px and the
     * key shadow sits 3 px lower.
     */
    private final float blurRadius;
    private final float keyOffset;
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private IconShadowFactory(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        blurRadius = 2f * density;
        keyOffset = 1f * density;
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    }

    public static synchronized IconShadowFactory getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the shared instance does not hold on to an
            // activity.
            instance = new IconShadowFactory(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a new bitmap of the icon's size with the icon drawn over its blurred shadow; the
     * input bitmap is left as it is.
     */
    public synchronized Bitmap recreateIcon(Bitmap icon) {
        // The result keeps the icon's size, so blur spreading past the edges is cut off.
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int[] offset = new int[2];
        // offset receives where the blurred shadow's top-left sits relative to the icon; drawing
        // at it keeps the shadow centred under the icon.
        Bitmap shadow = icon.extractAlpha(blurPaint, offset);

        // Ambient shadow all around, then the key shadow a little lower.
        drawPaint.setAlpha(30);
        canvas.drawBitmap(shadow, offset[0], offset[1], drawPaint);
        drawPaint.setAlpha(61);
        canvas.drawBitmap(shadow, offset[0], offset[1] + keyOffset, drawPaint);
        drawPaint.setAlpha(255);
        canvas.drawBitmap(icon, 0, 0, drawPaint);
        shadow.recycle();
        return result;
    }
}
