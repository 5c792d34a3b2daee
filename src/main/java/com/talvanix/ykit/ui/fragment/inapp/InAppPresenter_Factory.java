/*
 * Creates InAppPresenter from a DataManager provider and then runs the presenter's members
 * injector on the new instance. Each get call builds a new presenter, so any sharing comes from
 * the scope wrapped around this factory.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InAppPresenter_Factory implements Factory<InAppPresenter> {
  private final MembersInjector<InAppPresenter> inAppPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public InAppPresenter_Factory(
      MembersInjector<InAppPresenter> inAppPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.inAppPresenterMembersInjector = inAppPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InAppPresenter get() {
    // The constructor runs first, so injected fields are set only after it returns.
    return MembersInjectors.injectMembers(
        inAppPresenterMembersInjector, new InAppPresenter(dataManagerProvider.get()));
  }

  /**
   * Static entry point that wraps the two arguments in a new factory.
   */
  public static Factory<InAppPresenter> create(
      MembersInjector<InAppPresenter> inAppPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new InAppPresenter_Factory(inAppPresenterMembersInjector, dataManagerProvider);
  }
}
