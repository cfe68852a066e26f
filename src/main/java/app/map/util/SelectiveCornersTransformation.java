/*
 * A Glide transformation that center-crops an image to the target's aspect ratio, not to its size,
 * and draws it with rounded corners, any of which can be made square. transform picks the crop
 * size, scales the radius, draws a rounded rectangle through a shifted shader, and then repaints
 * each flagged corner as a plain square. setCorners sets those flags, which all start false, so by
 * default every corner is rounded. When Glide releases the result, it goes back to the bitmap pool
 * taken in the constructor.
 */
package app.map.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 圆角Glide图片变换
 *
 * <p>先按目标宽高比居中裁剪再绘制圆角，可选择让部分角（左上、右上、左下、右下）保持直角。</p>
 *
 * <p>使用 {@link #setCorners(boolean, boolean, boolean, boolean)} 指定需要保持直角的角。</p>
 */
public class SelectiveCornersTransformation implements Transformation<Bitmap> {

    /**
     * When true, transform paints this corner square.
     */
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;

    /**
     * Pool taken from Glide in the constructor; it supplies the output bitmap and gets it back
     * through BitmapResource.
     */
    private BitmapPool bitmapPool;
    private float radius;

    /**
     * The cache key holds the radius and the corner settings, so differing settings keep their own
     * cached results.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        digest.update((getClass().getName() + radius + roundTopLeft + roundTopRight + roundBottomLeft + roundBottomRight).getBytes(CHARSET));
    }

    /**
     * 构造函数
     *
     * @param context Android 上下文
     * @param radius 圆角半径（像素）
     */
    public SelectiveCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int desiredWidth, int desiredHeight) {
        // 获取原始位图
        Bitmap toTransform = resource.get();

        int cropWidth, cropHeight;
        // 按宽高比例裁剪位图
        if (desiredWidth > desiredHeight) {
            float desiredAspect = (float) desiredHeight / (float) desiredWidth;
            cropWidth = toTransform.getWidth();
            cropHeight = (int) (toTransform.getWidth() * desiredAspect);
            if (cropHeight > toTransform.getHeight()) {
                cropHeight = toTransform.getHeight();
                cropWidth = (int) (toTransform.getHeight() * ((float) desiredWidth / desiredHeight));
            }
        } else {
            // A tall target mirrors the wide case with the axes swapped.
            if (desiredWidth < desiredHeight) {
                float desiredAspect = (float) desiredWidth / (float) desiredHeight;
                cropHeight = toTransform.getHeight();
                cropWidth = (int) (toTransform.getHeight() * desiredAspect);
                if (cropWidth > toTransform.getWidth()) {
                    cropWidth = toTransform.getWidth();
                    cropHeight = (int) (toTransform.getWidth() * ((float) desiredHeight / desiredWidth));
                }
            } else {
                // A square target takes the source's shorter side for both sides.
                cropWidth = Math.min(toTransform.getWidth(), toTransform.getHeight());
                cropHeight = cropWidth;
            }
        }

        // 按裁剪尺寸调整圆角半径
        float radius = this.radius * ((float)cropHeight / (float)desiredHeight);

        // 从池中获取复用位图
        Bitmap result = bitmapPool.get(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half of the trimmed width and height; shifting the shader by minus these values centres
        // the crop. Example: a 400x300 source cropped to 400x200 gives dx 0 and dy 50.
        int dx = (toTransform.getWidth() - cropWidth) / 2;
        int dy = (toTransform.getHeight() - cropHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // 绘制四角圆角矩形
        RectF rectF = new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 左上角直角
        if (roundTopLeft) {
            // A radius-sized square drawn with the same image shader fills the cut-away corner
            // with the image pixels that belong there, which makes the corner square.
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        // 右上角直角
        if (roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        // 左下角直角
        if (roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        // 右下角直角
        if (roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        return BitmapResource.obtain(result, bitmapPool);
    }

    /**
     * 设置需要保持直角的角
     *
     * @param topLeft 左上角是否直角
     * @param topRight 右上角是否直角
     * @param bottomLeft 左下角是否直角
     * @param bottomRight 右下角是否直角
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.roundTopLeft = topLeft;
        this.roundTopRight = topRight;
        this.roundBottomLeft = bottomLeft;
        this.roundBottomRight = bottomRight;
    }
}
