/*
 * Creates a new InAppAdapter on every get call from the fragment its provider returns, then runs
 * members injection on the adapter. create wraps the constructor.
 */
package com.talvanix.ykit.ui.adapter;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InAppAdapter_Factory implements Factory<InAppAdapter> {
  private final MembersInjector<InAppAdapter> inAppAdapterMembersInjector;

  private final Provider<Fragment> fragmentProvider;

  public InAppAdapter_Factory(
      MembersInjector<InAppAdapter> inAppAdapterMembersInjector, Provider<Fragment> fragmentProvider) {
    this.inAppAdapterMembersInjector = inAppAdapterMembersInjector;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public InAppAdapter get() {
    // The fragment is fetched from the provider on each call, so each adapter gets whatever
    // fragment the provider returns then.
    return MembersInjectors.injectMembers(
        inAppAdapterMembersInjector, new InAppAdapter(fragmentProvider.get()));
  }

  public static Factory<InAppAdapter> create(
      MembersInjector<InAppAdapter> inAppAdapterMembersInjector, Provider<Fragment> fragmentProvider) {
    return new InAppAdapter_Factory(inAppAdapterMembersInjector, fragmentProvider);
  }
}
