/*
 * Dagger factory for AccountInfoPresenter. Each get() call builds a new presenter from a fresh
 * DataManager pulled from the provider, then runs the members injector on that instance and
 * returns it. create is a static wrapper around the constructor.
 */
package com.talvanix.ykit.ui.fragment.info;

import com.talvanix.ykit.data.local.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountInfoPresenter_Factory implements Factory<AccountInfoPresenter> {
    private final MembersInjector<AccountInfoPresenter> accountInfoPresenterMembersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public AccountInfoPresenter_Factory(
        MembersInjector<AccountInfoPresenter> accountInfoPresenterMembersInjector,
        Provider<DataManager> dataManagerProvider) {
        this.accountInfoPresenterMembersInjector = accountInfoPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public AccountInfoPresenter get() {
        // Construction comes before member injection, so the constructor cannot rely on any
        // injected fields.
        return MembersInjectors.injectMembers(
            accountInfoPresenterMembersInjector,
            new AccountInfoPresenter(dataManagerProvider.get()));
    }

    public static Factory<AccountInfoPresenter> create(
        MembersInjector<AccountInfoPresenter> accountInfoPresenterMembersInjector,
        Provider<DataManager> dataManagerProvider) {
        return new AccountInfoPresenter_Factory(
            accountInfoPresenterMembersInjector, dataManagerProvider);
    }
}
