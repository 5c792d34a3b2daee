package com.talvanix.ykit.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text has a black outline, so it stays readable over any image.
 */
public class OutlineTextView extends AppCompatTextView {

    private final float outlineWidth;
    private boolean drawing;

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn twice: first stroked in the outline colour, then filled on top.
        ColorStateList textColors = getTextColors();
        drawing = true;
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        setTextColor(Color.BLACK);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        super.onDraw(canvas);
        drawing = false;
    }

    @Override
    public void invalidate() {
        // The colour swaps in onDraw must not schedule another draw.
        if (!drawing) {
            super.invalidate();
        }
    }
}
