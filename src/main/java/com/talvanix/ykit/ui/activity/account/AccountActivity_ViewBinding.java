/*
 * Binds the account screen's views to fields of AccountActivity and routes their clicks to the
 * activity's handler methods, then undoes both in unbind. The constructor first lets the base
 * binding do its part, then looks up each required view in the source hierarchy, casts it where a
 * concrete type is needed, and stores it on the target. Every clickable view is also kept in its
 * own field so unbind can detach its listener later. Listeners are ButterKnife
 * DebouncingOnClickListeners, which ignore repeated clicks in quick succession. unbind may run
 * only once per binding.
 */
package com.talvanix.ykit.ui.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvanix.ykit.R;
import com.talvanix.ykit.ui.activity.YBaseActivity_ViewBinding;
import com.talvanix.ykit.ui.view.AccountHeaderTabGroup;
import com.talvanix.ykit.ui.view.AccountTabGroup;

public class AccountActivity_ViewBinding extends YBaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how unbind detects a second
   * call.
   */
  private AccountActivity target;

  /**
   * This field and the ones below keep references to clickable views only so unbind can remove
   * their listeners. They are separate from the activity's own fields because btn_exit has no
   * activity field at all.
   */
  private View rdAccountClick;
  private View rdExchangeClick;
  private View rdSupportClick;
  private View rdInAppClick;
  private View rdNotificationClick;
  private View ivShareClick;
  private View ivAvatarClick;
  private View layoutLanguageClick;
  private View rdHeaderLeftClick;
  private View rdHeaderRightClick;
  private View btnExitClick;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    // The base binding runs first, so its fields are set before any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method in this
    // description if the id is absent, so a missing view in the layout fails at bind time rather
    // than later.
    view = Utils.findRequiredView(source, R.id.rd_account, "field 'rdAccount' and method 'onAccountClick'");
    // castView throws if the view found under this id is not a RadioButton. The same View object
    // is then also kept for listener removal.
    target.rdAccount = Utils.castView(view, R.id.rd_account, "field 'rdAccount'", RadioButton.class);
    rdAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_exchange, "field 'rdExchange' and method 'onExchangeClick'");
    target.rdExchange = Utils.castView(view, R.id.rd_exchange, "field 'rdExchange'", RadioButton.class);
    rdExchangeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_support, "field 'rdSupport' and method 'onSupportClick'");
    target.rdSupport = Utils.castView(view, R.id.rd_support, "field 'rdSupport'", RadioButton.class);
    rdSupportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_in_app, "field 'rdInApp' and method 'onInAppClick'");
    target.rdInApp = Utils.castView(view, R.id.rd_in_app, "field 'rdInApp'", RadioButton.class);
    rdInAppClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_notification, "field 'rdNotification' and method 'onNotificationClick'");
    target.rdNotification = Utils.castView(view, R.id.rd_notification, "field 'rdNotification'", RadioButton.class);
    rdNotificationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // These views only need lookup plus cast in one step, because they have no click handler to
    // keep track of.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    // ivCoin and viewNotification are bound as plain View, so the activity can only rely on View
    // methods for them.
    target.ivCoin = Utils.findRequiredView(source, R.id.iv_coin, "field 'ivCoin'");
    target.viewNotification = Utils.findRequiredView(source, R.id.view_notification, "field 'viewNotification'");
    // The description names no method, but a click on this layout still opens the activity's
    // language dialog.
    view = Utils.findRequiredView(source, R.id.layout_language, "field 'layoutLanguage'");
    target.layoutLanguage = view;
    layoutLanguageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeLanguageDialog();
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.accountTabGroup = Utils.findRequiredViewAsType(source, R.id.account_tab_group, "field 'accountTabGroup'", AccountTabGroup.class);
    target.accountHeaderTabGroup = Utils.findRequiredViewAsType(source, R.id.account_header_tab_group, "field 'accountHeaderTabGroup'", AccountHeaderTabGroup.class);
    view = Utils.findRequiredView(source, R.id.radio_header_left, "field 'rdHeaderLeft' and method 'onHeaderLeftClick'");
    target.rdHeaderLeft = Utils.castView(view, R.id.radio_header_left, "field 'rdHeaderLeft'", RadioButton.class);
    rdHeaderLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_header_right, "field 'rdHeaderRight' and method 'onHeaderRightClick'");
    target.rdHeaderRight = Utils.castView(view, R.id.radio_header_right, "field 'rdHeaderRight'", RadioButton.class);
    rdHeaderRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderRightClick();
      }
    });
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", FrameLayout.class);
    // Bound only for its click. No field on the activity receives this view, so unbind has no
    // field to clear for it.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
    btnExitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });

    // The languages array is read once, from the resources of the view's context, when the binding
    // is made. Later resource changes do not reach target.languages unless a new binding is
    // created.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.languages = res.getStringArray(R.array.languages);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the view hierarchy.
    target.rdAccount = null;
    target.rdExchange = null;
    target.rdSupport = null;
    target.rdInApp = null;
    target.rdNotification = null;
    target.ivShare = null;
    target.ivAvatar = null;
    target.tvId = null;
    target.tvName = null;
    target.tvCoin = null;
    target.ivCoin = null;
    target.viewNotification = null;
    target.layoutLanguage = null;
    target.tvLanguage = null;
    target.accountTabGroup = null;
    target.accountHeaderTabGroup = null;
    target.rdHeaderLeft = null;
    target.rdHeaderRight = null;
    target.tabContainer = null;

    // Each listener is removed before its reference is dropped, so these views can no longer call
    // back into the activity.
    rdAccountClick.setOnClickListener(null);
    rdAccountClick = null;
    rdExchangeClick.setOnClickListener(null);
    rdExchangeClick = null;
    rdSupportClick.setOnClickListener(null);
    rdSupportClick = null;
    rdInAppClick.setOnClickListener(null);
    rdInAppClick = null;
    rdNotificationClick.setOnClickListener(null);
    rdNotificationClick = null;
    ivShareClick.setOnClickListener(null);
    ivShareClick = null;
    ivAvatarClick.setOnClickListener(null);
    ivAvatarClick = null;
    layoutLanguageClick.setOnClickListener(null);
    layoutLanguageClick = null;
    rdHeaderLeftClick.setOnClickListener(null);
    rdHeaderLeftClick = null;
    rdHeaderRightClick.setOnClickListener(null);
    rdHeaderRightClick = null;
    btnExitClick.setOnClickListener(null);
    btnExitClick = null;

    // The base class cleans up last, the reverse of the constructor, where it bound first.
    super.unbind();
  }
}
