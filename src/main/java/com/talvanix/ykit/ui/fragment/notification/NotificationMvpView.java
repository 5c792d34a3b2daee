/*
 * Single callback that hands the notification view the loaded ListNotificationDto.
 */
package com.talvanix.ykit.ui.fragment.notification;

import com.talvanix.ykit.data.remote.dto.ListNotificationDto;
import com.talvanix.ykit.ui.base.MvpView;

interface NotificationMvpView extends MvpView {

    void onGetNotificationCallback(ListNotificationDto data);

}
