/*
 * Makes a copy of the image the same size as the source, drawing it clipped to a rounded rectangle
 * inset by the margin, then strokes a border on that shape. The constructor turns the dp values
 * into pixels once with the screen density. equals, hashCode and the disk cache key all rest on
 * the same four values, so equal instances share cached results.
 */
package com.talvanix.ykit.util.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds all corners of an image and draws a border of the given colour ("#RRGGBB") along them.
 * Radius, margin and border width are in dp.
 */
public class RoundedCornersBorderTrans extends BitmapTransformation {

    private static final String ID = "com.talvanix.ykit.util.transformations.RoundedCornersBorderTrans";

    /**
     * In pixels after conversion; with density 2, a radius of 8 dp becomes 16.0.
     */
    private final float radius;
    private final float margin;
    /**
     * Parsed only when drawing, so a colour Color.parseColor rejects throws during transform, not
     * in the constructor.
     */
    private final String color;
    private final float borderWidth;

    public RoundedCornersBorderTrans(Context context, int radius, int margin, String color, int borderWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        this.radius = radius * density;
        this.margin = margin * density;
        this.color = color;
        this.borderWidth = borderWidth * density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Needed so the corners and margin left undrawn stay transparent instead of opaque.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);

        // With width 100 and margin 4 the image fills x from 4 to 96.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The CLAMP shader maps source pixels one to one, so the image is cropped by the
        // rectangle, not scaled into it.
        canvas.drawRoundRect(rect, radius, radius, imagePaint);

        // The stroke is centred on its path, so the path is inset by half the width to keep the
        // whole border inside the image.
        float half = borderWidth / 2;
        // With a 4 px border the path moves from 4 to 6 and the stroke covers 4 to 8, flush with
        // the image edge; the radius is not reduced to match.
        rect.inset(half, half);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.parseColor(color));
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersBorderTrans)) {
            return false;
        }
        RoundedCornersBorderTrans other = (RoundedCornersBorderTrans) o;
        // Compares the converted pixel values, so two instances built with the same dp on the same
        // density are equal.
        return radius == other.radius && margin == other.margin && borderWidth == other.borderWidth
                && color.equals(other.color);
    }

    @Override
    public int hashCode() {
        // The key holds the same fields equals compares, so equal instances hash alike.
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }

    private String key() {
        // Floats print with a decimal part, as in "16.0".
        return ID + radius + "," + margin + "," + color + "," + borderWidth;
    }
}
