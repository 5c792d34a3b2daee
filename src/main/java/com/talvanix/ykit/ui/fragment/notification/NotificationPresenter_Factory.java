/*
 * Creates NotificationPresenter instances for injection. get builds a new presenter from the
 * DataManager the provider currently supplies and runs the members injector on it before returning
 * it; create is a static shortcut for the constructor.
 */
package com.talvanix.ykit.ui.fragment.notification;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public NotificationPresenter_Factory(
      MembersInjector<NotificationPresenter> notificationPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.notificationPresenterMembersInjector = notificationPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public NotificationPresenter get() {
    // Construction comes before member injection, so the presenter's constructor cannot use any
    // field that the injector fills.
    return MembersInjectors.injectMembers(
        notificationPresenterMembersInjector,
        new NotificationPresenter(dataManagerProvider.get()));
  }

  public static Factory<NotificationPresenter> create(
      MembersInjector<NotificationPresenter> notificationPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new NotificationPresenter_Factory(notificationPresenterMembersInjector, dataManagerProvider);
  }
}
