/*
 * Extends ForgotPasswordFragment with its layout and a builder. onCreateView inflates
 * fragment_forgot_password when the parent returns no view and keeps the root in contentView_,
 * which internalFindViewById searches and onDestroyView clears. onViewCreated runs the parent
 * setup before notifying this fragment's notifier. builder() returns a FragmentBuilder_ whose
 * build() creates the fragment with the collected arguments.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvanix.ykit.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPasswordFragment_
    extends ForgotPasswordFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current only around init_ and super.onCreate; the
        // notifier that was current before is restored afterwards, so creation of another
        // component is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, for example before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager inserts the returned view into
            // the container.
            contentView_ = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, lookups after destruction would search a view tree that is no longer
        // shown.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ForgotPasswordFragment>
    {


        @Override
        public ForgotPasswordFragment build() {
            ForgotPasswordFragment_ fragment_ = new ForgotPasswordFragment_();
            // The builder's collected bundle becomes the fragment arguments, which survive
            // recreation of the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
