/*
 * Singleton-scoped app-wide graph built from AppModule and NetworkModule. Only context,
 * dataManager and nyBus are visible to dependent components such as ActivityComponent; the inject
 * methods fill YKit and the two Firebase services.
 */
package com.talvanix.ykit.injection.component;

import android.content.Context;

import com.mindorks.nybus.NYBus;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.injection.module.AppModule;
import com.talvanix.ykit.injection.module.NetworkModule;
import com.talvanix.ykit.service.FirebaseInstanceIDService;
import com.talvanix.ykit.service.FirebaseMessageService;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {

    // Exposed to the dependent Activity and Fragment components

    Context context();

    DataManager dataManager();

    NYBus nyBus();

    void inject(YKit yKit);

    void inject(FirebaseMessageService service);

    void inject(FirebaseInstanceIDService service);

}
