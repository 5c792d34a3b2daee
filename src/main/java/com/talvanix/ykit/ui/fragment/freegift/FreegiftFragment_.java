/*
 * The concrete FreegiftFragment created through builder(). It inflates fragment_freegift when the
 * superclass returns no view, keeps that root for internalFindViewById, and notifies registered
 * view listeners once the view exists. During onCreate it installs its own OnViewChangedNotifier
 * so that registrations made then go to this instance, and restores the previous notifier
 * afterwards.
 */
package com.talvanix.ykit.ui.fragment.freegift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.talvanix.ykit.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FreegiftFragment_ extends FreegiftFragment implements HasViews {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap wraps init_ and super.onCreate; restoring previousNotifier afterwards stops this
    // fragment's notifier from collecting registrations made elsewhere.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @Nullable
  public <T extends android.view.View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView, lookups return null instead of throwing.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_freegift, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the root here means the fragment does not keep a destroyed view while it is still
    // alive.
    contentView_ = null;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Listeners are notified only after super.onViewCreated, so the base setup, including the
    // footer and the lists, is complete when they run.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FreegiftFragment> {

    @Override
    public FreegiftFragment build() {
      // Building this subclass, not FreegiftFragment, makes the view handling above apply; args
      // collected by the builder become the fragment's arguments.
      FreegiftFragment_ fragment_ = new FreegiftFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
