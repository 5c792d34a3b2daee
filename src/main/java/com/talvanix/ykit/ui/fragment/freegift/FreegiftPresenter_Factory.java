/*
 * Dagger factory for FreegiftPresenter: each get() builds a new presenter with a DataManager from
 * the provider, then runs the members injector on it.
 */
package com.talvanix.ykit.ui.fragment.freegift;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FreegiftPresenter_Factory implements Factory<FreegiftPresenter> {
  private final MembersInjector<FreegiftPresenter> freegiftPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public FreegiftPresenter_Factory(
      MembersInjector<FreegiftPresenter> freegiftPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.freegiftPresenterMembersInjector = freegiftPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FreegiftPresenter get() {
    // Constructor injection happens first and member injection second, so injected fields and
    // methods are not yet set inside the constructor.
    return MembersInjectors.injectMembers(
        freegiftPresenterMembersInjector, new FreegiftPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that builds the factory from its two dependencies.
   */
  public static Factory<FreegiftPresenter> create(
      MembersInjector<FreegiftPresenter> freegiftPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new FreegiftPresenter_Factory(freegiftPresenterMembersInjector, dataManagerProvider);
  }
}
