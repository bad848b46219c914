package app.desktop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Builds the drag "ghost" that DesktopView and FolderView draw under the cell a dragged icon is
 * over. The ghost is an alpha mask, so the views' paint colour tints it. A bitmap handed back
 * with recycleShadowBitmap is kept and reused for the next ghost of the same size.
 */
public class ShadowHelper {

    private static ShadowHelper instance;

    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * A bitmap handed back by recycleShadowBitmap; it is given out at most once and then cleared.
     */
    private Bitmap spare;

    private ShadowHelper(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // OUTER draws only the blur outside the shape, so the outline frames the mask without
        // covering it; 4 dp is 8 px at density 2.
        blurPaint.setMaskFilter(new BlurMaskFilter(4f * density, BlurMaskFilter.Blur.OUTER));
    }

    public static synchronized ShadowHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShadowHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A mutable alpha mask of the icon, or null without an icon.
     */
    public synchronized Bitmap createMediumDropShadow(Bitmap icon) {
        if (icon == null || icon.isRecycled()) {
            return null;
        }
        Bitmap result;
        if (spare != null && !spare.isRecycled() && spare.getWidth() == icon.getWidth()
                && spare.getHeight() == icon.getHeight()) {
            result = spare;
            result.eraseColor(Color.TRANSPARENT);
        } else {
            result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ALPHA_8);
        }
        // Cleared on both paths, so a reused bitmap is never handed out twice.
        spare = null;
        Canvas canvas = new Canvas(result);
        // Drawing the icon onto an ALPHA_8 bitmap keeps only its alpha channel.
        canvas.drawBitmap(icon, 0, 0, drawPaint);
        return result;
    }

    /**
     * Replaces the mask in srcDst by the mask plus a blurred outline around it.
     */
    public synchronized void applyExpensiveOutlineWithBlur(Bitmap srcDst, Canvas srcDstCanvas) {
        int[] offset = new int[2];
        // The mask is copied first, because srcDst is cleared below before anything is redrawn.
        Bitmap mask = srcDst.extractAlpha();
        Bitmap glow = mask.extractAlpha(blurPaint, offset);
        srcDstCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The glow goes down first and the original mask is drawn over it.
        srcDstCanvas.drawBitmap(glow, offset[0], offset[1], drawPaint);
        srcDstCanvas.drawBitmap(mask, 0, 0, drawPaint);
        glow.recycle();
        mask.recycle();
    }

    /**
     * Takes a ghost back for reuse; null is ignored.
     */
    public synchronized void recycleShadowBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            spare = bitmap;
        }
    }
}
