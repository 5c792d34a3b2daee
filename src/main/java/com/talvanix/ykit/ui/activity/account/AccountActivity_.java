/*
 * Makes AccountActivity launchable. It reads the "actionExtra" string from the launch intent into
 * the parent's field, inflates activity_account after the parent's creation, and notifies view
 * listeners after every setContentView. IntentBuilder_ builds intents carrying that extra and
 * starts them from a context or a support fragment, with or without a request code.
 */
package com.talvanix.ykit.ui.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvanix.ykit.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountActivity_ extends AccountActivity
    implements HasViews {

  public final static String ACTION_EXTRA = "actionExtra";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier during its own setup and the parent's creation, so any
    // view listeners registered then attach here; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before the parent's onCreate, so actionExtra is already set before any
    // parent code reads it.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the parent's onCreate, and the parent's setContentView override
    // is where the config and user loads start.
    setContentView(R.layout.activity_account);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static AccountActivity_.IntentBuilder_ intent(Context context) {
    return new AccountActivity_.IntentBuilder_(context);
  }

  public static AccountActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new AccountActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Leaves actionExtra unchanged when the intent has no extras or no key with this name.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(ACTION_EXTRA)) {
        actionExtra = extras_.getString(ACTION_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Reads the extra again whenever a new intent replaces the current one.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<AccountActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AccountActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AccountActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public AccountActivity_.IntentBuilder_ actionExtra(String actionExtra) {
      return super.extra(ACTION_EXTRA, actionExtra);
    }
  }
}
