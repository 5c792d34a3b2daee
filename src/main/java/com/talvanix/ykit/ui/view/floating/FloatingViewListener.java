package com.talvanix.ykit.ui.view.floating;

/**
 * Told by FloatingViewManager what the user does with a floating view.
 */
public interface FloatingViewListener {

    /**
     * The view was dropped on the bottom edge with the trash enabled: it should be closed.
     */
    void onFinishFloatingView();

    /**
     * A drag ended with the view's top-left corner at x, y (screen pixels); isFinishing tells
     * whether onFinishFloatingView follows.
     */
    void onTouchFinished(boolean isFinishing, int x, int y);
}
