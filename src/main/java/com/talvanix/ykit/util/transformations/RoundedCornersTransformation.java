/*
 * Copies an image into a same-sized bitmap drawn only inside a path of rounded corners, leaving
 * everything outside transparent. Radius and margin are used as given in pixels, without density
 * scaling. The corner type picks which of the four corners get the radius. equals, hashCode and
 * the Glide disk cache key all come from radius, margin and corner type.
 */
package com.talvanix.ykit.util.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the chosen corners of an image with the given radius (pixels); with a margin the image
 * is also inset by that many pixels, leaving a transparent border.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.talvanix.ykit.util.transformations.RoundedCornersTransformation";

    /**
     * TOP_LEFT and BOTTOM_RIGHT round just that one corner; ALL rounds all four.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        BOTTOM_RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Keeps the pixels outside the path transparent.
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP maps the source unscaled, so a margin crops the image edges rather than shrinking
        // it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // Width 100 with margin 5 gives a rounded rectangle from 5 to 95; corners with radius 0
        // stay square.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii(), Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    /**
     * Corner radii in Path's order: top-left, top-right, bottom-right, bottom-left (x and y each).
     */
    private float[] radii() {
        // With radius 12 and BOTTOM_RIGHT the array is 0,0,0,0,12,12,0,0, rounding the third
        // corner only.
        float r = radius;
        switch (cornerType) {
            case TOP_LEFT:
                return new float[] {r, r, 0, 0, 0, 0, 0, 0};
            case BOTTOM_RIGHT:
                return new float[] {0, 0, 0, 0, r, r, 0, 0};
            // ALL falls through here, since the switch names only the other two types.
            default:
                return new float[] {r, r, r, r, r, r, r, r};
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        // Enum constants are compared by identity.
        return radius == other.radius && margin == other.margin && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same fields equals uses, keeping equal instances' hashes equal.
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }

    private String key() {
        // For radius 12, margin 0 and ALL this is the ID followed by "12,0,ALL".
        return ID + radius + "," + margin + "," + cornerType;
    }
}
