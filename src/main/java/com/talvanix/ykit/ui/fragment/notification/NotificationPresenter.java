/*
 * Loads the notification list for the attached view. getNotification returns at once when no view
 * is attached; otherwise it requests notifications with the access token and app id from the base
 * presenter, adds the subscription to compositeDisposable and hands each emitted
 * ListNotificationDto to the view.
 */
package com.talvanix.ykit.ui.fragment.notification;

import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.remote.dto.ListNotificationDto;
import com.talvanix.ykit.injection.scope.FragmentScope;
import com.talvanix.ykit.ui.base.BaseObserver;
import com.talvanix.ykit.ui.base.BasePresenter;

import javax.inject.Inject;

@FragmentScope
class NotificationPresenter extends BasePresenter<NotificationMvpView> {
    @Inject
    NotificationPresenter(DataManager dataManager) {
        super(dataManager);
    }

    void getNotification() {
        if (!isViewAttached()) {
            return;
        }

        compositeDisposable.add(dataManager.getYKitApi()
                .getNotification(getAccessToken(), getAppId())
                .compose(applyTransformer(false))
                .subscribeWith(new BaseObserver<ListNotificationDto>() {
                    @Override
                    public void onNext(ListNotificationDto notify) {
                        // The base observer handles the value first, and only then does the view
                        // receive it.
                        super.onNext(notify);
                        getMvpView().onGetNotificationCallback(notify);
                    }
                }));
    }
}
