/*
 * DisposableObserver base for streams of BaseDto responses: onNext and onComplete do nothing and
 * onError logs the throwable through Timber, so subclasses override only the callbacks they need.
 */
package com.talvanix.ykit.ui.base;

import com.talvanix.ykit.data.remote.dto.BaseDto;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

public class BaseObserver<T extends BaseDto> extends DisposableObserver<T> {

    @Override
    public void onNext(@NonNull T dto) {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        Timber.e(e);
    }

    @Override
    public void onComplete() {

    }
}
