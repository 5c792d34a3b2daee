/*
 * Fills the dependencies of a LoginActivity: the data manager and bus fields declared by the base
 * activity, and the presenter field. Each injection reads its value from the provider at call
 * time. injectMembers rejects a null instance, and injectPresenter sets only the presenter.
 */
package com.talvanix.ykit.ui.activity.login;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Providers are stored rather than values, so every injection pulls a value at that moment;
   * whether it is the same instance each time depends on the provider's scope.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<LoginPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Fails at once with a clear message instead of a bare NullPointerException at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseActivity_MembersInjector.injectNyBus(instance, nyBusProvider);
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(LoginActivity instance,
      Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
