/*
 * Checks two Glide bitmap transformations that round image corners, by drawing on red bitmaps and
 * by hashing their disk-cache keys. Equal settings must give equal objects and equal keys, and any
 * changed setting must give a different key, so that Glide's cache never serves a bitmap drawn
 * with other corners. A real Glide bitmap pool from the Robolectric application backs every
 * transform, and native graphics mode makes the pixels real.
 */
package app.map.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.security.MessageDigest;
import java.util.Arrays;

/** The rounded corners that the home screen's images and the lists' posters are drawn with. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornersTransformationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BitmapPool pool = Glide.get(context).getBitmapPool();

    private static Bitmap red(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * Hashes exactly what the transformation feeds into its cache key, so two transformations with
     * the same settings yield equal arrays and any keyed setting changes the hash.
     */
    private static byte[] diskKey(Key transformation) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transformation.updateDiskCacheKey(digest);
        return digest.digest();
    }

    /**
     * Wraps the source in a pooled BitmapResource, as Glide would, and returns the transformed
     * bitmap.
     */
    private Bitmap selective(SelectiveCornersTransformation transformation, Bitmap source, int width, int height) {
        return transformation.transform(context, BitmapResource.obtain(source, pool), width, height).get();
    }

    @Test
    public void eachRoundedCornersInstanceDrawsAndIsKeyedWithItsOwnRadius() throws Exception {
        RoundedCornersTransformation small = new RoundedCornersTransformation(context, 2);
        RoundedCornersTransformation large = new RoundedCornersTransformation(context, 30);
        // (2, 2) lies inside a 2 px corner and outside a 30 px one
        assertEquals(Color.RED, small.transform(pool, red(100, 100), 100, 100).getPixel(2, 2));
        // equals must take the radius into account, or Glide could treat a 2 px and a 30 px result
        // as the same.
        assertNotEquals(small, large);
        assertFalse(Arrays.equals(diskKey(small), diskKey(large)));
        assertEquals(small, new RoundedCornersTransformation(context, 2));
    }

    @Test
    public void selectiveCornersKeepTheirRadiusCropSquareTargetsInsideTheSourceAndKeyTheirSettings() throws Exception {
        SelectiveCornersTransformation transformation = new SelectiveCornersTransformation(context, 10);
        Bitmap first = selective(transformation, red(200, 200), 100, 100);
        // A second transform of the same input must match pixel for pixel, so transforming leaves
        // the instance's settings unchanged.
        assertTrue(first.sameAs(selective(transformation, red(200, 200), 100, 100)));

        // A 100x200 source with a 50x50 target gives 100x100: the square is cut from the source's
        // shorter side (100), not scaled down to the target.
        Bitmap square = selective(transformation, red(100, 200), 50, 50);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());

        SelectiveCornersTransformation squared = new SelectiveCornersTransformation(context, 10);
        // The four flags pick which corners are rounded, and the key must tell them apart from the
        // default.
        squared.setCorners(true, true, false, false);
        assertFalse(Arrays.equals(diskKey(transformation), diskKey(squared)));
        // A different radius alone must also change the key.
        assertFalse(Arrays.equals(diskKey(transformation), diskKey(new SelectiveCornersTransformation(context, 20))));
    }
}
