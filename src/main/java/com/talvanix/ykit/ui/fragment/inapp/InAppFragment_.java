/*
 * Subclass that supplies the fragment_inapp layout when the parent returns no view, and notifies
 * view-change listeners once the view exists. During onCreate it swaps in its own
 * OnViewChangedNotifier and restores the previous one afterwards, so listeners registered in that
 * window are attached to this instance. The nested builder creates this subclass with the
 * collected arguments.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvanix.ykit.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppFragment_ extends InAppFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Entry point for creating the fragment with arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations that happen after this onCreate from
        // landing on this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view wins; the layout is inflated only when the parent returns null, and it
        // is not attached to container because the framework adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_inapp, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that internalFindViewById stops returning views of a destroyed hierarchy.
        contentView_ = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's setup, so listeners see the fully prepared view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, InAppFragment>
    {


        @Override
        public InAppFragment build() {
            // Returns the subclass, not InAppFragment itself, so the layout and notifier handling
            // above apply.
            InAppFragment_ fragment_ = new InAppFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
