/*
 * Puts each view in its own overlay window, places it from bottom-based coordinates, keeps it
 * inside the screen and makes it draggable through a per-view DragListener. Every added view is
 * tracked in views, which setDisplayMode and removeAllViewToWindow walk. A drag that ends at the
 * bottom edge with the trash enabled is reported to the listener as finishing; otherwise the view
 * may slide to the nearer side. All views share one moveAnimator field, so a new edge move
 * replaces it and a touch cancels only the animator the field holds.
 */
package com.talvanix.ykit.ui.view.floating;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows views over other apps (a system overlay window each) and lets the user drag them. A touch
 * that does not move passes through as a click on the view.
 */
public class FloatingViewManager {

    /**
     * setDisplayMode: the views are always shown; any other mode hides them.
     */
    public static final int DISPLAY_MODE_SHOW_ALWAYS = 1;

    /**
     * Options.moveDirection: a view is moved to the nearer side edge when added and when dropped;
     * any other value leaves it where it is.
     */
    public static final int MOVE_DIRECTION_NEAREST = 4;

    /**
     * Where a view is first placed and how it moves.
     */
    public static class Options {
        /**
         * Slide to the edge after adding instead of jumping there.
         */
        public boolean animateInitialMove;
        /**
         * Copied into the view's DragListener when the view is added, so changing it afterwards
         * does not affect that view.
         */
        public int moveDirection;
        /**
         * Left edge of the view, in pixels from the left of the screen.
         */
        public int floatingViewX;
        /**
         * Bottom edge of the view, in pixels from the bottom of the screen.
         */
        public int floatingViewY;
    }

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    /**
     * Views now in overlay windows; the animator checks membership so it stops moving a view once
     * it has been removed.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * Views start visible; each view added later takes the mode that is current at that time.
     */
    private int displayMode = DISPLAY_MODE_SHOW_ALWAYS;
    private boolean trashViewEnabled;
    /**
     * Latest edge animation; because it is shared, only the most recent one can be cancelled
     * through it.
     */
    private ValueAnimator moveAnimator;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        for (View view : views) {
            view.setVisibility(displayMode == DISPLAY_MODE_SHOW_ALWAYS ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With the trash enabled, dropping a view on the bottom edge of the screen finishes it.
     */
    public void setTrashViewEnabled(boolean enabled) {
        this.trashViewEnabled = enabled;
    }

    @SuppressWarnings("deprecation")
    public void addViewToWindow(View view, Options options) {
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; earlier versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-left gravity, params.x and params.y are the offsets of the view's top-left
        // corner from the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring before adding gives the size needed to convert the bottom-based y and to clamp
        // the position.
        view.measure(unspecified, unspecified);
        DisplayMetrics metrics = screenMetrics();
        params.x = options.floatingViewX;
        // Converts the distance from the bottom into a top-based y: screen height 1920,
        // floatingViewY 100 and view height 150 give y = 1920 - 100 - 150 = 1670.
        params.y = metrics.heightPixels - options.floatingViewY - view.getMeasuredHeight();
        keepOnScreen(view, params);

        view.setVisibility(displayMode == DISPLAY_MODE_SHOW_ALWAYS ? View.VISIBLE : View.GONE);
        view.setOnTouchListener(new DragListener(view, params, options.moveDirection));
        // The listener and visibility are set before addView, so the first frame already follows
        // the display mode.
        windowManager.addView(view, params);
        views.add(view);
        // Runs after addView because moveToEdge calls updateViewLayout, which needs the view
        // attached.
        moveToEdge(view, params, options.moveDirection, options.animateInitialMove);
    }

    public void removeAllViewToWindow() {
        if (moveAnimator != null) {
            // Stops an edge animation before its view is detached; the update listener also skips
            // views that were removed.
            moveAnimator.cancel();
        }
        for (View view : views) {
            view.setOnTouchListener(null);
            // removeViewImmediate detaches synchronously, so the list can be cleared right after
            // the loop.
            windowManager.removeViewImmediate(view);
        }
        views.clear();
    }

    private DisplayMetrics screenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    private void keepOnScreen(View view, WindowManager.LayoutParams params) {
        DisplayMetrics metrics = screenMetrics();
        // Keeps the whole measured view on screen: screen width 1080 and view width 200 allow x
        // from 0 to 880. If the view is wider than the screen, the upper bound goes negative and
        // max pins x to 0.
        params.x = Math.max(0, Math.min(params.x, metrics.widthPixels - view.getMeasuredWidth()));
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - view.getMeasuredHeight()));
    }

    private void moveToEdge(View view, WindowManager.LayoutParams params, int moveDirection, boolean animate) {
        if (moveDirection != MOVE_DIRECTION_NEAREST) {
            return;
        }
        int screenWidth = screenMetrics().widthPixels;
        int width = view.getMeasuredWidth();
        // Picks the edge by comparing the view's centre with the screen's centre: on a 1080
        // screen, a 200 wide view at x 400 has centre 500 < 540 and goes to 0; at x 500 its centre
        // is 600 and it goes to 880.
        int targetX = params.x + width / 2 < screenWidth / 2 ? 0 : screenWidth - width;
        if (!animate) {
            params.x = targetX;
            windowManager.updateViewLayout(view, params);
            return;
        }
        // Animates from the current x and overwrites the field without cancelling any animator it
        // held before.
        moveAnimator = ValueAnimator.ofInt(params.x, targetX);
        moveAnimator.addUpdateListener(animation -> {
            // The view may be removed while the animation runs, and updateViewLayout throws for a
            // view that is not attached, so such frames are skipped.
            if (views.contains(view)) {
                params.x = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(view, params);
            }
        });
        moveAnimator.start();
    }

    /**
     * Moves the view with the finger once it has left the touch slop; a touch that never does is a
     * click.
     */
    private class DragListener implements View.OnTouchListener {
        private final View view;
        private final WindowManager.LayoutParams params;
        private final int moveDirection;
        private final int touchSlop;
        private int startX;
        private int startY;
        private float downRawX;
        private float downRawY;
        private boolean dragging;

        DragListener(View view, WindowManager.LayoutParams params, int moveDirection) {
            this.view = view;
            this.params = params;
            this.moveDirection = moveDirection;
            // The distance in pixels a finger may move before the touch counts as a drag.
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Grabbing the view stops a running slide so it does not fight the finger.
                    if (moveAnimator != null) {
                        moveAnimator.cancel();
                    }
                    // Later positions are the window position at down plus the finger's raw
                    // movement, so the view keeps its offset under the finger wherever the touch
                    // landed.
                    startX = params.x;
                    startY = params.y;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // The touch stays a possible click until the finger is touchSlop away from the
                    // down point; after that, dragging stays true for the rest of the gesture.
                    // With a slop of 24, dx 10 and dy 20 give about 22.4, still a click.
                    if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    // Deltas are truncated to int and applied to the start position, not added up
                    // move by move.
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    keepOnScreen(view, params);
                    windowManager.updateViewLayout(view, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        // No drag took place, so the touch is delivered as a click on the view.
                        view.performClick();
                        return true;
                    }
                    boolean finishing = trashViewEnabled
                            && event.getRawY() >= screenMetrics().heightPixels - view.getHeight();
                    // onTouchFinished is called before onFinishFloatingView, with the final
                    // top-left position.
                    listener.onTouchFinished(finishing, params.x, params.y);
                    if (finishing) {
                        listener.onFinishFloatingView();
                    } else {
                        moveToEdge(view, params, moveDirection, true);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag still snaps to the edge; a cancelled tap does nothing and
                    // is not a click.
                    if (dragging) {
                        moveToEdge(view, params, moveDirection, true);
                    }
                    return true;
                default:
                    // Other actions, such as extra pointers, are left unconsumed.
                    return false;
            }
        }
    }
}
