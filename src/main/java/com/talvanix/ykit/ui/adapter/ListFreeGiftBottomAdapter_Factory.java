/*
 * Creates a new ListFreeGiftBottomAdapter on every get call from the fragment its provider
 * returns, and applies members injection before returning it. create is a static shortcut to the
 * constructor.
 */
package com.talvanix.ykit.ui.adapter;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ListFreeGiftBottomAdapter_Factory implements Factory<ListFreeGiftBottomAdapter> {
  private final MembersInjector<ListFreeGiftBottomAdapter> listFreeGiftBottomAdapterMembersInjector;

  private final Provider<Fragment> fragmentProvider;

  public ListFreeGiftBottomAdapter_Factory(
      MembersInjector<ListFreeGiftBottomAdapter> listFreeGiftBottomAdapterMembersInjector,
      Provider<Fragment> fragmentProvider) {
    this.listFreeGiftBottomAdapterMembersInjector = listFreeGiftBottomAdapterMembersInjector;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ListFreeGiftBottomAdapter get() {
    // The adapter is built first with the current fragment, then members injection runs on it, and
    // the injected adapter is returned.
    return MembersInjectors.injectMembers(
        listFreeGiftBottomAdapterMembersInjector, new ListFreeGiftBottomAdapter(fragmentProvider.get()));
  }

  public static Factory<ListFreeGiftBottomAdapter> create(
      MembersInjector<ListFreeGiftBottomAdapter> listFreeGiftBottomAdapterMembersInjector,
      Provider<Fragment> fragmentProvider) {
    return new ListFreeGiftBottomAdapter_Factory(listFreeGiftBottomAdapterMembersInjector, fragmentProvider);
  }
}
