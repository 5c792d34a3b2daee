/*
 * Fills the injected fields of a ForgotPasswordFragment from three providers. injectMembers first
 * sets the base fragment's DataManager and NYBus through BaseFragment_MembersInjector and then the
 * presenter; injectPresenter sets only the presenter. create is a static shortcut for the
 * constructor.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<ForgotPasswordPresenter> presenterProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<ForgotPasswordPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<ForgotPasswordPresenter> presenterProvider) {
    return new ForgotPasswordFragment_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // A null instance throws a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    // The provider is asked on each call, so its scope decides whether fragments get the same
    // presenter or new ones.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ForgotPasswordFragment instance,
      Provider<ForgotPasswordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
