/*
 * Binds YBaseFragment's optional footer views from a root view and later releases them. The
 * constructor looks up each id in source, leaving a field null when the layout lacks that id, and
 * attaches a debounced click listener that opens the language dialog. unbind clears every field
 * and that listener and may run only once.
 */
package com.talvanix.ykit.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;

public class YBaseFragment_ViewBinding implements Unbinder {
  private YBaseFragment target;

  /**
   * Keeps the view that received the click listener so unbind can detach it; stays null when the
   * layout has no language row.
   */
  private View view7f0b00f3;

  @UiThread
  public YBaseFragment_ViewBinding(final YBaseFragment target, View source) {
    this.target = target;

    View view;
    target.layoutLanguage = source.findViewById(R.id.layout_language);
    if (target.layoutLanguage != null) {
      view = target.layoutLanguage;
      view7f0b00f3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showChangeLanguageDialog();
        }
      });
    }
    target.tvLanguage = Utils.findOptionalViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.layoutHotline = source.findViewById(R.id.layout_hotline);
    target.layoutVersion = source.findViewById(R.id.layout_version);
    target.tvHotline = Utils.findOptionalViewAsType(source, R.id.tv_hotline, "field 'tvHotline'", TextView.class);
    target.tvEmailSupport = Utils.findOptionalViewAsType(source, R.id.tv_email_support, "field 'tvEmailSupport'", TextView.class);
    target.tvVersion = Utils.findOptionalViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.signInNoteView = source.findViewById(R.id.sign_in_note_view);
  }

  @Override
  @CallSuper
  public void unbind() {
    YBaseFragment target = this.target;
    if (target == null) {
      // A second call throws because the first one cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutLanguage = null;
    target.tvLanguage = null;
    target.layoutHotline = null;
    target.layoutVersion = null;
    target.tvHotline = null;
    target.tvEmailSupport = null;
    target.tvVersion = null;
    target.signInNoteView = null;

    if (view7f0b00f3 != null) {
      view7f0b00f3.setOnClickListener(null);
      view7f0b00f3 = null;
    }
  }
}
