/*
 * Dagger factory for BasePresenter: get() builds a new presenter from the DataManager its provider
 * returns on each call, and newBasePresenter builds one directly from a given DataManager. The
 * view type T plays no part in construction; it only types the result.
 */
package com.talvanix.ykit.ui.base;

import com.talvanix.ykit.data.local.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasePresenter_Factory<T extends MvpView> implements Factory<BasePresenter<T>> {
  private final Provider<DataManager> dataManagerProvider;

  public BasePresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BasePresenter<T> get() {
    return new BasePresenter<T>(dataManagerProvider.get());
  }

  public static <T extends MvpView> Factory<BasePresenter<T>> create(
      Provider<DataManager> dataManagerProvider) {
    return new BasePresenter_Factory<T>(dataManagerProvider);
  }

  /** Proxies {@link BasePresenter#BasePresenter} */
  public static <T extends MvpView> BasePresenter<T> newBasePresenter(DataManager dataManager) {
    return new BasePresenter<T>(dataManager);
  }
}
