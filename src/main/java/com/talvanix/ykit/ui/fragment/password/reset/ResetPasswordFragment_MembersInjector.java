/*
 * Fills the injectable fields of a ResetPasswordFragment from three providers. injectMembers sets
 * the DataManager and NYBus fields through the base fragment's injector, then sets the presenter.
 * The static injectPresenter sets only the presenter.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordFragment_MembersInjector
    implements MembersInjector<ResetPasswordFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NYBus> nyBusProvider;

  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.nyBusProvider = nyBusProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NYBus> nyBusProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    return new ResetPasswordFragment_MembersInjector(dataManagerProvider, nyBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    // Fails at once with a clear message instead of a bare NullPointerException from a later field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider);
    BaseFragment_MembersInjector.injectNyBus(instance, nyBusProvider);
    // The provider is asked again on every injection, so whether fragments share a presenter
    // depends on the provider's scoping.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ResetPasswordFragment instance, Provider<ResetPasswordPresenter> presenterProvider) {
    // Unlike injectMembers there is no null check, so a null instance throws a plain
    // NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
