/*
 * Implements ActivityComponent by wiring providers once in initialize and reusing them for every
 * inject call. DataManager and NYBus are fetched from the AppComponent each time they are needed.
 * Each presenter is wrapped in DoubleCheck, so one component instance gives every activity it
 * injects the same presenter of that kind. Build it with builder().appComponent(...).build().
 */
package com.talvanix.ykit.injection.component;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.ui.activity.account.AccountActivity;
import com.talvanix.ykit.ui.activity.account.AccountActivity_MembersInjector;
import com.talvanix.ykit.ui.activity.account.AccountPresenter_Factory;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.activity.login.LoginActivity_MembersInjector;
import com.talvanix.ykit.ui.activity.login.LoginPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<DataManager> dataManagerProvider;

  private Provider<NYBus> nyBusProvider;

  private Provider loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider accountPresenterProvider;

  private MembersInjector<AccountActivity> accountActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // The two AppComponent providers are created first because the presenter factories and members
  // injectors take them as arguments; reordering would pass null.
  private void initialize(final Builder builder) {
    this.dataManagerProvider = new AppComponentDataManagerProvider(builder.appComponent);
    this.nyBusProvider = new AppComponentNyBusProvider(builder.appComponent);
    // DoubleCheck.provider keeps the first LoginPresenter created and returns it for the life of
    // this component. The no-op members injector means the presenter gets only its constructor
    // arguments, with no field injection.
    this.loginPresenterProvider = DoubleCheck.provider(LoginPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(dataManagerProvider, nyBusProvider, loginPresenterProvider);
    this.accountPresenterProvider = DoubleCheck.provider(AccountPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
    this.accountActivityMembersInjector = AccountActivity_MembersInjector.create(dataManagerProvider, nyBusProvider, accountPresenterProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AccountActivity activity) {
    accountActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ActivityComponent build() {
      // Without an AppComponent, every provider here would call through a null reference, so build
      // refuses instead.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here, at the setter, rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class AppComponentDataManagerProvider implements Provider<DataManager> {
    private final AppComponent appComponent;

    AppComponentDataManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DataManager get() {
      // dataManager() is called on every get, so any caching belongs to the AppComponent; a null
      // result becomes NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentNyBusProvider implements Provider<NYBus> {
    private final AppComponent appComponent;

    AppComponentNyBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NYBus get() {
      return Preconditions.checkNotNull(appComponent.nyBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
