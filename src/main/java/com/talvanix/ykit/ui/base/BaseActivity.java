/*
 * Base activity for the app's screens: onCreate builds a per-activity Dagger component from the
 * application's app component, and setContentView(int) binds ButterKnife views and registers the
 * activity on the NYBus event bus once the layout exists. onDestroy unregisters from the bus, and
 * registration happens only through setContentView(int).
 */
package com.talvanix.ykit.ui.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.mindorks.nybus.NYBus;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.injection.component.ActivityComponent;
import com.talvanix.ykit.injection.component.DaggerActivityComponent;

import javax.inject.Inject;

public class BaseActivity extends RxAppCompatActivity {
    @Inject
    protected DataManager dataManager;
    @Inject
    protected NYBus nyBus;

    ActivityComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component is kept in a field so subclasses can reach it through getActivityComponent
        // after super.onCreate returns.
        activityComponent = DaggerActivityComponent.builder()
            .appComponent(YKitApplication.getAppComponent(this))
            .build();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow super.setContentView because the views ButterKnife looks up only
        // exist once the layout is inflated.
        ButterKnife.bind(this);
        nyBus.register(this);
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nyBus.unregister(this);
    }
}
