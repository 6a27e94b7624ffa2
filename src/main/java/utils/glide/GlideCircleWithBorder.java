/*
 * Glide transformation that circle-crops the image to the requested size, then strokes a ring just
 * inside its edge. The width is converted from dp to pixels once, using the system display
 * density. equals, hashCode and updateDiskCacheKey all derive from the class id, the pixel width
 * and the colour. Glide's memory and disk caches therefore treat instances with equal settings as
 * one entry and different settings as separate entries.
 */
package utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an image to a circle and draws a ring of the given width (in dp) and colour around it.
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    /**
     * Part of the cache key; changing it makes earlier disk-cached results unreachable.
     */
    private static final String ID = "utils.glide.GlideCircleWithBorder";

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(float borderWidthDp, int borderColor) {
        // Example: 2 dp at density 3.0 is stored as 6 px.
        this.borderWidth = borderWidthDp * Resources.getSystem().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The ring is drawn onto the cropped bitmap itself, which is then returned.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so the path sits at radius minus half the width to keep
        // the whole ring inside. For a 300 px circle with a 6 px border, the radius is 150, the
        // path is at 147 and the ring spans 144 to 150.
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleWithBorder)) {
            return false;
        }
        GlideCircleWithBorder other = (GlideCircleWithBorder) o;
        // Compares the pixel width, so instances built from the same dp differ only if the density
        // differed.
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal instances hash alike.
        return ID.hashCode() * 31 + Float.floatToIntBits(borderWidth) * 17 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Keyed on the pixel width and the int colour; for example, 6 px white gives
        // "utils.glide.GlideCircleWithBorder6.0,-1".
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
