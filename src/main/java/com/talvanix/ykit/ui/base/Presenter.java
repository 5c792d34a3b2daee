package com.talvanix.ykit.ui.base;

/**
 * A presenter is attached to its view while the view is alive and detached when it goes away.
 */
public interface Presenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();
}
