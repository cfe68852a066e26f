/*
 * A Glide transformation that center-crops an image to the requested size and then redraws it with
 * all four corners rounded. transform runs the crop first so the corners fall on the final edges,
 * and roundBitmap paints the cropped bitmap through a shader into a pooled ARGB_8888 bitmap.
 * equals, hashCode and the disk-cache key all depend on the radius, so instances with different
 * radii are cached separately.
 */
package app.map.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.yndu.net.util.PublicUtil;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.CenterCrop {

    /**
     * Each instance keeps its own radius.
     */
    private float radius = 10f;

    /**
     * @param context 上下文
     * @param left 圆角半径（dp）
     */
    public RoundedCornersTransformation(Context context, int left) {
        // Radius in pixels, as returned by dip2Px for the given dp value.
        radius = PublicUtil.dip2Px(context, left);
    }

    private Bitmap roundBitmap(BitmapPool bitmapPool, Bitmap toTransform) {
        if (null == toTransform) {
            return null;
        }
        // A bitmap from the pool's get comes back cleared, so the area outside the rounded
        // rectangle stays transparent; createBitmap is the fallback.
        Bitmap result = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result
                    = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader
                .TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    /** Instances with the same radius are the same transformation; the radius is in the cache keys. */
    @Override
    public boolean equals(Object o) {
        // Compares the float radii exactly, matching the hashCode and cache key built from the
        // same value.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }
}
