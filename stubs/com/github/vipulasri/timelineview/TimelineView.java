// Stands in for TimelineView (com.github.vipulasri:timelineview), which no registry here serves.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One step of a timeline: a circular marker with a line before and after it. The first step has
 * no line before, the last none after, a single step no line at all.
 */
public class TimelineView extends View {

    /**
     * View types from {@link #getTimeLineViewType(int, int)}.
     */
    public static class LineType {
        public static final int NORMAL = 0;
        public static final int START = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;
    }

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = LineType.NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static int getTimeLineViewType(int position, int total) {
        if (total == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.START;
        } else if (position == total - 1) {
            return LineType.END;
        }
        return LineType.NORMAL;
    }

    /**
     * Draws the lines for a view type from {@link #getTimeLineViewType(int, int)}.
     */
    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        // The line runs along the longer side: top to bottom, or left to right in a wide view.
        boolean horizontal = getWidth() > getHeight();
        if (lineType == LineType.NORMAL || lineType == LineType.END) {
            if (horizontal) {
                canvas.drawLine(0, centerY, centerX - radius, centerY, linePaint);
            } else {
                canvas.drawLine(centerX, 0, centerX, centerY - radius, linePaint);
            }
        }
        if (lineType == LineType.NORMAL || lineType == LineType.START) {
            if (horizontal) {
                canvas.drawLine(centerX + radius, centerY, getWidth(), centerY, linePaint);
            } else {
                canvas.drawLine(centerX, centerY + radius, centerX, getHeight(), linePaint);
            }
        }
        canvas.drawCircle(centerX, centerY, radius, markerPaint);
    }
}
