/*
 * Fills the injected fields of a NotificationFragment from three providers. injectMembers sets the
 * base fragment's DataManager and NYBus through BaseFragment_MembersInjector and then the
 * presenter, while injectPresenter sets only the presenter. create is a static shortcut for the
 * constructor.
 */
package com.talvanix.ykit.ui.fragment.notification;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<NotificationPresenter> presenterProvider;

  public NotificationFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<NotificationPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<NotificationPresenter> presenterProvider) {
    return new NotificationFragment_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // A null instance fails at once with a NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    // The provider is asked on every call, so whether fragments share one presenter or get
    // separate ones depends on that provider's scope, not on this class.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(NotificationFragment instance, Provider<NotificationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
