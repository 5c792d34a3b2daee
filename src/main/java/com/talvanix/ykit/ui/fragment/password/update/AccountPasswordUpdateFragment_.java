/*
 * Adds a layout and a builder to AccountPasswordUpdateFragment. onCreateView inflates
 * fragment_account_password_update when the parent class supplies no view. It keeps the view in
 * contentView_ for internalFindViewById until onDestroyView clears it. A private
 * OnViewChangedNotifier is installed during onCreate, and onViewCreated notifies its listeners
 * with this fragment.
 */
package com.talvanix.ykit.ui.fragment.password.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvanix.ykit.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountPasswordUpdateFragment_
    extends AccountPasswordUpdateFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed around init_ and super.onCreate, so listeners registered
        // during them go to this fragment; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing before the view exists or after it is destroyed.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_account_password_update, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the old-password field's visibility is already set
        // when listeners run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountPasswordUpdateFragment_.FragmentBuilder_ builder() {
        return new AccountPasswordUpdateFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AccountPasswordUpdateFragment_.FragmentBuilder_, AccountPasswordUpdateFragment>
    {


        @Override
        public AccountPasswordUpdateFragment build() {
            // build always makes this subclass, so the fragment gets this layout along with any
            // arguments the builder gathered.
            AccountPasswordUpdateFragment_ fragment_ = new AccountPasswordUpdateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
