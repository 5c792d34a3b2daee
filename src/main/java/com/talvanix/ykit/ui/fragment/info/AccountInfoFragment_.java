/*
 * Subclass that supplies the fragment's view, falling back to inflating fragment_account_info when
 * the base returns none. It keeps the inflated view for id lookups and sends a view-changed
 * notification after onViewCreated. builder() creates instances that carry the builder's
 * arguments.
 */
package com.talvanix.ykit.ui.fragment.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvanix.ykit.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountInfoFragment_
    extends AccountInfoFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed for the duration of init and super.onCreate, so
        // view listeners registered then attach to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_ = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view_;
        if (contentView_ == null) {
            // attachToRoot is false, so the container only supplies layout parameters and the
            // fragment manager adds the view.
            contentView_ = inflater.inflate(R.layout.fragment_account_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later lookups return null and the destroyed view hierarchy is not kept
        // alive.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountInfoFragment_.FragmentBuilder_ builder() {
        return new AccountInfoFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AccountInfoFragment_.FragmentBuilder_, AccountInfoFragment>
    {


        @Override
        public AccountInfoFragment build() {
            AccountInfoFragment_ fragment_ = new AccountInfoFragment_();
            // The builder's collected args become the fragment's arguments, so they survive
            // recreation.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
