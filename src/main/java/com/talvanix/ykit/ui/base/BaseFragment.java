/*
 * Base fragment that builds its Dagger fragment component in onCreate and injects its own
 * dataManager and nyBus fields there, so both are set before onViewCreated uses the bus.
 * onViewCreated binds ButterKnife views to the new view and registers the fragment on NYBus;
 * onDestroyView unregisters. getFragmentComponent exposes the component once onCreate has run.
 */
package com.talvanix.ykit.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.mindorks.nybus.NYBus;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.injection.component.DaggerFragmentComponent;
import com.talvanix.ykit.injection.component.FragmentComponent;

import javax.inject.Inject;

public abstract class BaseFragment extends RxFragment {

    @Inject protected DataManager dataManager;
    @Inject protected NYBus nyBus;

    FragmentComponent fragmentComponent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is available here because onCreate follows attachment to the host.
        fragmentComponent = DaggerFragmentComponent.builder()
                .appComponent(YKitApplication.getAppComponent(getContext()))
                .build();
        fragmentComponent.inject(this);
        // Opting in makes the host call onCreateOptionsMenu on this fragment and its subclasses.
        setHasOptionsMenu(true);
    }

    /**
     * Subclasses that override this must call super, otherwise views stay unbound and the bus
     * registration is skipped, leaving the unregister in onDestroyView without its pair.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        nyBus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, which runs again when the view returns.
        nyBus.unregister(this);
    }

    public FragmentComponent getFragmentComponent() {
        return fragmentComponent;
    }
}
