/*
 * Hosts the user's account area: it injects a presenter, asks it for config and user info once a
 * layout is set, and reacts to the presenter's success and failure callbacks. A good config is
 * stored in the session, loads the avatar, reveals the tab buttons named in the config menu and
 * clicks a starting tab, which pushes the matching fragment. Tab and header radio buttons swap
 * fragments through pushFragment, and a bus event or a stored preference toggles the
 * new-notification marker. The chosen language is kept in the session as an index (0 Vietnamese, 1
 * English) and compared with the default locale; a mismatch during creation recreates the screen.
 */
package com.talvanix.ykit.ui.activity.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.Alert.AlertDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.data.remote.dto.MenuDto;
import com.talvanix.ykit.ui.activity.YBaseActivity;
import com.talvanix.ykit.ui.dialog.AlertConfirmDialog;
import com.talvanix.ykit.ui.dialog.AlertImageDialog;
import com.talvanix.ykit.ui.dialog.AlertTextLinkDialog;
import com.talvanix.ykit.ui.event.NotificationEvent;
import com.talvanix.ykit.ui.fragment.freegift.FreegiftFragment_;
import com.talvanix.ykit.ui.fragment.inapp.InAppFragment_;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment_;
import com.talvanix.ykit.ui.fragment.notification.NotificationFragment_;
import com.talvanix.ykit.ui.fragment.password.update.AccountPasswordUpdateFragment_;
import com.talvanix.ykit.ui.view.AccountHeaderTabGroup;
import com.talvanix.ykit.ui.view.AccountTabGroup;
import com.talvanix.ykit.util.AppUtil;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.transformations.RoundedCornersTransformation;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class AccountActivity extends YBaseActivity implements AccountMvpView {

  @BindView(R.id.account_header_tab_group) AccountHeaderTabGroup accountHeaderTabGroup;

  @BindView(R.id.account_tab_group) AccountTabGroup accountTabGroup;

  @BindView(R.id.tv_id) TextView tvId;

  @BindView(R.id.tv_name) TextView tvName;

  @BindView(R.id.iv_coin) View ivCoin;

  @BindView(R.id.tv_coin) TextView tvCoin;

  @BindView(R.id.view_notification) View viewNotification;

  @BindView(R.id.radio_header_left) RadioButton rdHeaderLeft;

  @BindView(R.id.radio_header_right) RadioButton rdHeaderRight;

  @BindView(R.id.rd_in_app) RadioButton rdInApp;

  @BindView(R.id.rd_exchange) RadioButton rdExchange;

  @BindView(R.id.rd_account) RadioButton rdAccount;

  @BindView(R.id.rd_support) RadioButton rdSupport;

  @BindView(R.id.rd_notification) RadioButton rdNotification;

  @BindView(R.id.iv_avatar) ImageView ivAvatar;

  @BindArray(R.array.desired_language_listview) String[] languages;

  @BindView(R.id.iv_share) ImageView ivShare;

  @Nullable @BindView(R.id.layout_language) View layoutLanguage;
  @Nullable @BindView(R.id.tv_language) TextView tvLanguage;
  @BindView(R.id.tab_container) FrameLayout tabContainer;

  @Inject AccountPresenter presenter;

  /**
   * Requested starting tab, read from the launch intent. setupTab switches on it, so it must be
   * non-null by the time a config load succeeds; values that match no action fall back to the
   * account tab.
   */
  String actionExtra;

  /**
   * Counts avatar taps and is never reset; every third tap (3, 6, 9, ...) shows the provider
   * toast.
   */
  int count;

  /**
   * Menu entries from the session config, kept from the most recent setupTab call.
   */
  List<MenuDto> menus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen before attachView, because presenter is null until the component fills
    // it.
    getActivityComponent().inject(this);
    presenter.attachView(this);

    // If the default locale disagrees with the stored language index, the stored locale is
    // applied, the presenter is detached and the activity recreates itself, so the new instance
    // starts in the right language.
    if (isChangeLanguage()) {
      setLanguage();
      presenter.detachView();
      this.recreate();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  /**
   * Each layout change restarts both requests. Their results come back through the four success
   * and failure callbacks below, so every view they touch must be in this layout.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    presenter.loadConfig();
    presenter.getUserInfo();
  }

  /**
   * NYBus delivers this on the main thread. The marker changes only while the notification tab is
   * visible, so a hidden tab never shows a dot.
   */
  @Subscribe(threadType = NYThread.MAIN)
  public void onNotificationEvent(NotificationEvent event) {
    if (isShowNotificationTab()) {
      viewNotification.setVisibility(event.isNewNotification() ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Shows the in-app fragment without a back stack entry, switches the header tabs to payment
   * resources with the first option selected, and hides the tab container.
   */
  @OnClick(R.id.rd_in_app) void onInAppClick() {
    pushFragment(InAppFragment_.builder().build(), false, false);

    accountHeaderTabGroup.setResourcePayment();
    accountHeaderTabGroup.setChecked(0);
    tabContainer.setVisibility(View.GONE);
  }

  /**
   * Same pattern as the in-app tab, but with account resources, and the tab container is shown so
   * the header's left and right buttons can be used.
   */
  @OnClick(R.id.rd_account) public void onAccountClick() {
    pushFragment(AccountInfoFragment_.builder().build(), false, false);

    accountHeaderTabGroup.setResourceAccount();
    accountHeaderTabGroup.setChecked(0);
    tabContainer.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.rd_exchange) void onExchangeClick() {
  }

  /**
   * The header's meaning depends on the lower tab group's selection: index 0 opens the in-app
   * fragment, index 1 opens account info, and any other index does nothing.
   */
  @OnClick(R.id.radio_header_left) void onHeaderLeftClick() {
    int index = accountTabGroup.getSelectedIndex();

    if (index == 0) {
      pushFragment(InAppFragment_.builder().build(), false, false);
    } else if (index == 1) {
      pushFragment(AccountInfoFragment_.builder().build(), false, false);
    }
  }

  /**
   * Index 0 opens free gifts, index 1 opens the password update, and any other index does nothing.
   */
  @OnClick(R.id.radio_header_right) void onHeaderRightClick() {
    int index = accountTabGroup.getSelectedIndex();

    if (index == 0) {
      pushFragment(FreegiftFragment_.builder().build(), false, false);
    } else if (index == 1) {
      pushFragment(AccountPasswordUpdateFragment_.builder().build(), false, false);
    }
  }

  @OnClick(R.id.rd_notification) void onNotificationClick() {
    // Clears the stored flag and posts a false event, which this activity's own subscriber
    // receives to hide the marker, before it shows the notification list.
    SPUtils.getInstance()
        .put(Constants.SHARED_PREFERENCES_NEW_NOTIFICATION, false);
    nyBus.post(new NotificationEvent(false));
    pushFragment(NotificationFragment_.builder().build(), false, false);
  }

  @OnClick(R.id.rd_support) void onSupportClick() {}

  @OnClick(R.id.iv_share) void onShareClick() {
    CommonUtil.shareScreenshot(this);
  }

  @OnClick(R.id.btn_exit) void onExitClick() {
    finish();
  }

  @OnClick(R.id.iv_avatar)
  void onAvatarClick() {
    count++;
    // For example, count 2 to 3 shows the toast, and 3 to 4 shows nothing.
    if (count % 3 == 0) {
      String provider = AppUtil.getProvider();

      MessageUtil.showToast(this, provider);
    }
  }

  @Override
  public void pushFragment(Fragment fragment, boolean skipAnimation, boolean withBackStack) {
    super.pushFragment(fragment, skipAnimation, withBackStack);
  }

  @Override
  public void onLoadConfigSuccessCallback(ConfigDto configDto) {
    // A non-success status shows the server's message and closes the screen. A successful response
    // for a session that is not logged in returns silently, so nothing is saved and the tabs stay
    // as the layout left them.
    if (configDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
      if (!YKit.get().getSession().isLogin()) {
        return;
      }

      // Must be stored before the image load and setupTab, because both read the config back from
      // the session.
      YKit.get().getSession().setConfigDto(configDto);

      final int cornerRadius = getResources().getDimensionPixelSize(R.dimen.screen_corner);

      // The avatar comes from the config icon URL, is center-cropped, and has only its top-left
      // and bottom-right corners rounded by screen_corner.
      GlideApp.with(this)
          .load(YKit.get()
              .getSession()
              .getConfigDto()
              .getIconUrl())
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .transition(DrawableTransitionOptions.withCrossFade())
          .transform(new MultiTransformation<>(new CenterCrop(),
              new RoundedCornersTransformation(cornerRadius, 0,
                  RoundedCornersTransformation.CornerType.TOP_LEFT),
              new RoundedCornersTransformation(cornerRadius, 0,
                  RoundedCornersTransformation.CornerType.BOTTOM_RIGHT)))
          .into(ivAvatar);

      setupTab();
      bindView();
    } else {
      MessageUtil.showToast(this, configDto.getResponseMessage());
      finish();
    }
  }

  @Override
  public void onLoadAccountSuccessCallback(AccountDto accountDto) {
    // The account is stored before setUsernameInHeader, which reads it back from the session
    // rather than from the argument.
    YKit.get().getSession().setAccountDto(accountDto);

    setUsernameInHeader();

    tvCoin.setText(
        getString(R.string.account_info_coin, YKit.get().getSession().getAccountDto().getCoin()));
    // The coin icon appears only after the first successful account load.
    ivCoin.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadConfigFailCallback(Throwable throwable) {
    // Either load failing closes the screen with no retry.
    finish();
  }

  @Override
  public void onLoadAccountFailCallback(Throwable throwable) {
    finish();
  }

  /**
   * Maps each menu entry in two steps, from type string to location and from location to button:
   * PAY, ACCOUNT, MSG, TRANS and HELP reveal the in-app, account, notification, exchange and
   * support buttons. Unknown types are skipped, and buttons with no entry keep the visibility the
   * layout gives them.
   */
  private void setupTab() {
    menus = YKit.get().getSession().getConfigDto().getMenu();

    if (menus != null && !menus.isEmpty()) {
      for (MenuDto menuDto : menus) {
        int location;
        switch (menuDto.getType()) {
          case "PAY":
            location = 0;
            break;
          case "ACCOUNT":
            location = 1;
            break;
          case "MSG":
            location = 2;
            break;
          case "TRANS":
            location = 3;
            break;
          case "HELP":
            location = 4;
            break;
          default:
            location = -1;
        }

        switch (location) {
          case 0:
            updateMenuUI(menuDto, rdInApp);
            break;
          case 1:
            updateMenuUI(menuDto, rdAccount);
            break;
          case 2:
            updateMenuUI(menuDto, rdNotification);
            break;
          case 3:
            updateMenuUI(menuDto, rdExchange);
            break;
          case 4:
            updateMenuUI(menuDto, rdSupport);
            break;
          default:
            break;
        }
      }
    }

    // The action-extra numbering is separate from the menu numbering above. For example,
    // ACTION_OPEN_SUPPORT gives 3 and selects the support button, while menu location 3 is
    // exchange. Unmatched actions give -1 and keep the account default.
    RadioButton rdSelected = rdAccount;
      int locationOpenTab;
      switch (actionExtra) {
          case YKit.ACTION_OPEN_ACCOUNT:
              locationOpenTab = 1;
              break;
          case YKit.ACTION_OPEN_IN_APP:
              locationOpenTab = 0;
              break;
          case YKit.ACTION_OPEN_NOTIFICATION:
              locationOpenTab = 2;
              break;
          case YKit.ACTION_OPEN_SUPPORT:
              locationOpenTab = 3;
              break;
          case YKit.ACTION_OPEN_EXCHANGE:
              locationOpenTab = 4;
              break;
          default:
              locationOpenTab = -1;
              break;
      }

      switch (locationOpenTab) {
          case 0:
              rdSelected = rdInApp;
              break;
          case 1:
              rdSelected = rdAccount;
              break;
          case 2:
              rdSelected = rdNotification;
              break;
          case 3:
              rdSelected = rdSupport;
              break;
          case 4:
              rdSelected = rdExchange;
              break;
          default:
              break;
    }

    // Fall back to the account tab when the requested tab is hidden
    if (rdSelected.getVisibility() != View.VISIBLE) {
      rdSelected = rdAccount;
    }

    // performClick is needed because setChecked alone does not fire the @OnClick handler that
    // pushes the tab's fragment.
    rdSelected.setChecked(true);
    rdSelected.performClick();

    if (isShowNotificationTab()) {
      // A missing preference key reads as false, so the marker starts hidden.
      boolean hasNewNotification =
          SPUtils.getInstance().getBoolean(Constants.SHARED_PREFERENCES_NEW_NOTIFICATION);
      viewNotification.setVisibility(hasNewNotification ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Makes the button visible at once, then posts the icon load to the main looper. The label
   * changes only inside the image callback, so a failed icon load leaves the layout's text.
   */
  private void updateMenuUI(MenuDto menu, RadioButton rdButton) {
    rdButton.setVisibility(View.VISIBLE);

    final Handler handler = new Handler(Looper.getMainLooper());
    handler.post(() -> {
      GlideApp.with(this)
          .asBitmap()
          .load(menu.getIcon())
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                @Nullable Transition<? super Bitmap> transition) {

              // The icon is scaled to a square of account_coins pixels and placed as the left
              // compound drawable.
              int size = getResources().getDimensionPixelSize(R.dimen.account_coins);

              Drawable d = new BitmapDrawable(getResources(), resource);
              d.setBounds(0, 0, size, size);

              rdButton.setCompoundDrawables(d, null, null, null);

              String language = Locale.getDefault()
                  .getLanguage();
              // A default language starting with "en" gets the English name; every other language
              // gets the Vietnamese name.
              if (language.startsWith("en")) {
                rdButton.setText(menu.getEnName());
              } else {
                rdButton.setText(menu.getViName());
              }
            }
          });
    });
  }

  /**
   * Any exception, such as a session with no account yet, is logged to Crashlytics instead of
   * crashing. A user id of 42 shows as "ID: 42".
   */
  public void setUsernameInHeader() {
    try {
      AccountDto accountInfo = YKit.get().getSession().getAccountDto();

      tvName.setText(accountInfo.getUsername());
      tvId.setText("ID: " + accountInfo.getUserId());
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  /**
   * The language row may be absent from the layout, so both views are null-checked. The label
   * follows the same "en" prefix rule used for the menu labels.
   */
  protected void bindView() {
    if (layoutLanguage != null) {
      layoutLanguage.setVisibility(View.VISIBLE);
      if (tvLanguage != null) {
        if (Locale.getDefault()
            .getLanguage()
            .startsWith("en")) {
          tvLanguage.setText("English");
        } else {
          tvLanguage.setText("Tiếng Việt");
        }
      }
    }
  }

  @Optional
  @OnClick(R.id.layout_language) void showChangeLanguageDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setItems(new String[] {"Tiếng Việt", "English"}, (dialog, which) -> {
      Session session = YKit.get().getSession();
      CommonUtil.changeLanguage(AccountActivity.this, YKitApplication.SUPPORTED_LOCALES.get(which));
      session.setLanguageIndex(which);
      if (which == 0) {
        presenter.updateLanguage("vi");
      } else if (which == 1) {
        presenter.updateLanguage("en");
      }
    });
    builder.create()
        .show();
  }

  /**
   * Reapplies the stored locale only when it disagrees with the current default.
   */
  void setLanguage() {
    Session session = YKit.get().getSession();
    if (isChangeLanguage()) {
      CommonUtil.changeLanguage(this, YKitApplication.SUPPORTED_LOCALES.get(session.getLanguageIndex()));
    }
  }

  /**
   * True only for the two mismatches, an "en" locale with index 0 or a "vi" locale with index 1.
   * For example, "en" with index 1 gives false, and any other language always gives false.
   */
  public static boolean isChangeLanguage() {
    Session session = YKit.get().getSession();
    String lang = Locale.getDefault()
        .getLanguage();
    if (lang.startsWith("en") && session.getLanguageIndex() == 0) {
      return true;
    } else if (lang.startsWith("vi") && session.getLanguageIndex() == 1) {
      return true;
    }
    return false;
  }

  public boolean isShowNotificationTab() {
    // The null checks allow for views that were not bound, and a hidden notification tab never
    // shows the marker.
    return rdNotification != null
        && rdNotification.getVisibility() == View.VISIBLE
        && viewNotification != null;
  }

  public void getUserAdsNotif(String typeAdsNotif) {
    // Only forwards the type to the presenter.
    presenter.getUserAdsNotif(typeAdsNotif);
  }

  /**
   * Picks a dialog by the alert type: "text" shows a text-link dialog, "text_custom" shows a
   * confirm dialog whose button opens buttonUrl in a browser, and "image" shows an image dialog.
   * Each dialog takes its timeout from the time field, and unknown types show nothing.
   */
  @Override
  public void showAlert(AlertDto result) {
    switch (result.getData()
        .getType()) {
      case "text":
        //show alert dialog
        AlertTextLinkDialog textLinkDialog = new AlertTextLinkDialog(AccountActivity.this, result.getData()
            .getData(), false);
        textLinkDialog.setTimeout(result.getData()
            .getTime());
        textLinkDialog.show();
        break;
      case "text_custom":
        //show alert dialog
        AlertConfirmDialog confirmDialog = new AlertConfirmDialog(AccountActivity.this, result.getData()
            .getMessage(), result.getData()
            .getButtonText());
        confirmDialog.setListenerFinishedDialog(new AlertConfirmDialog.OnButtonClickListener() {
          @Override
          public void onConfirmClick() {
            // A bad URL, or no app that can handle the view intent, is logged instead of crashing
            // the dialog callback.
            try {
              Intent browserIntent =
                  new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData()
                      .getButtonUrl()));
              startActivity(browserIntent);
            } catch (Exception e) {
              Crashlytics.logException(e);
            }
          }
        });
        confirmDialog.setTimeout(result.getData()
            .getTime());
        confirmDialog.show();
        break;
      case "image":
        AlertImageDialog imageDialog = new AlertImageDialog(AccountActivity.this, result.getData()
            .getImageUrl(), result.getData()
            .getImageLink());
        imageDialog.setTimeout(result.getData()
            .getTime());
        imageDialog.show();
        break;
    }
  }
}
