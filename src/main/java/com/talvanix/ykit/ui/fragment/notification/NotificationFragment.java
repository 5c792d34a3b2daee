/*
 * Shows the user's notifications in a vertical list. onCreate injects the fragment and attaches it
 * to the presenter. onViewCreated builds the adapter and list, sets the stored new-notification
 * flag to false and asks the presenter to load. The presenter answers through
 * onGetNotificationCallback, which appends the received items to the adapter, and onDestroy
 * detaches the presenter again.
 */
package com.talvanix.ykit.ui.fragment.notification;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.talvanix.ykit.R;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.remote.dto.ListNotificationDto;
import com.talvanix.ykit.ui.adapter.NotificationAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;
import com.talvanix.ykit.ui.fragment.YBaseFragment;

import javax.inject.Inject;

public class NotificationFragment extends YBaseFragment implements NotificationMvpView, BaseViewHolder.OnItemRecyclerClick {
    @Inject NotificationPresenter presenter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    NotificationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before attachView, because presenter stays null until the fragment
        // component fills it.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new, empty adapter is made each time a view is created, so a recreated view never
        // shows items from an earlier one.
        adapter = new NotificationAdapter();
        adapter.setOnItemRecyclerClick(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The flag is cleared as soon as the view exists, before the request is sent and whether
        // or not it succeeds.
        SPUtils.getInstance().put(Constants.SHARED_PREFERENCES_NEW_NOTIFICATION, false);
        presenter.getNotification();
    }

    @Override
    public void onItemClick(View view, int pos) {

    }

    @Override
    public void onGetNotificationCallback(ListNotificationDto data) {
        // Items are appended, not replaced; since each view starts with a fresh adapter, a single
        // load fills an empty list.
        adapter.addAll(data.getNotifications());
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }
}
