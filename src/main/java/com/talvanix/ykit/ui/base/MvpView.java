package com.talvanix.ykit.ui.base;

/**
 * Marker for the view side of a presenter: an Activity or Fragment that the presenter calls back.
 */
public interface MvpView {
}
