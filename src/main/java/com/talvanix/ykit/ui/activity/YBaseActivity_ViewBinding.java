/*
 * Connects YBaseActivity's fragment container to its view and later clears it. The one-argument
 * constructor searches the window's decor view. unbind drops the target before clearing the field,
 * so a second call throws IllegalStateException and never touches the activity again.
 */
package com.talvanix.ykit.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.talvanix.ykit.R;

public class YBaseActivity_ViewBinding implements Unbinder {
  private YBaseActivity target;

  public YBaseActivity_ViewBinding(YBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YBaseActivity_ViewBinding(YBaseActivity target, View source) {
    this.target = target;
    target.fragmentContainer = source.findViewById(R.id.fragment_container);
  }

  @Override
  public void unbind() {
    YBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.fragmentContainer = null;
  }
}
