/*
 * Shows the in-app products from the session config in a three-column grid and runs a Google Play
 * purchase for a tapped item. A tap goes to the presenter, which re-checks the login and then
 * calls back buyInApp. buyInApp either starts the billing flow or, when in-app billing is off or
 * the billing client isn't ready, offers a browser payment page. The BillingManager listener
 * consumes each returned purchase, reports it to the server with the payment id from config, and
 * reloads the config; the server's answer comes back through onSendPaymentGooglePlayCallback. The
 * presenter is attached in onCreate and detached in onDestroy, where the billing client is also
 * released.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.data.remote.dto.InAppDto;
import com.talvanix.ykit.ui.adapter.InAppAdapter;
import com.talvanix.ykit.ui.adapter.SpacingDecoration;
import com.talvanix.ykit.ui.base.BaseViewHolder;
import com.talvanix.ykit.ui.dialog.AlertActionDialog;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.event.InAppPurchaseEvent;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.util.ActivityUtil;
import com.talvanix.ykit.util.AppFlyerUtil;
import com.talvanix.ykit.util.AppUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.billing.BillingManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as the view that InAppPresenter drives and as the click listener for the grid items.
 */
public class InAppFragment extends YBaseFragment implements InAppMvpView, BaseViewHolder.OnItemRecyclerClick {
    @Inject
    InAppPresenter presenter;
    /**
     * Created in onViewCreated; filled from the session config by both loadListInAppToRecyclerView
     * and the billing setup callback.
     */
    InAppAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in onCreate with an inline listener that holds the whole purchase flow; released in
     * onDestroy.
     */
    BillingManager billingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run first so that presenter is set before attachView is called on it.
        getFragmentComponent().inject(this);
        presenter.attachView(this);

        // The listener works in three stages: setup finished fills the list, purchases updated
        // consumes each purchase, and consume finished reports it to the server.
        billingManager = new BillingManager(getActivity(), new BillingManager.BillingUpdatesListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // Each purchase is consumed so the same product can be bought again; the loading
                // dialog opened here is closed in the failure branch of onConsumeFinished.
                for (final Purchase purchase : purchases) {
                    billingManager.consumeAsync(purchase);
                    MessageUtil.showLoadingDialog(getActivity());
                }
            }

            @Override
            public void onConsumeFinished(final Purchase purchase, String token, int result) {
                // A result of 0 counts as a successful consume; any other value shows a debug
                // toast and closes the loading dialog, and nothing is reported.
                if (result == 0) {
                    String paymentId = "";
                    // Looks up the payment id for the purchased SKU in the session's in-app
                    // config; if several entries match, the last one wins, and if none does,
                    // paymentId keeps its initial value.
                    for (InAppDto inAppDto : YKit.get().getSession().getConfigDto().getInAppConfig()) {
                        if (inAppDto.getProductId().equals(purchase.getSku())) {
                            paymentId = inAppDto.getPaymentId();
                        }
                    }
                    presenter.sendPaymentGooglePlay(purchase, paymentId);
                    // The config is reloaded after reporting, and a successful reload refreshes
                    // the list through loadListInAppToRecyclerView.
                    presenter.loadConfig();
                } else {
                    MessageUtil.showToastDebug(getActivity(), "Consume fail");
                    MessageUtil.closeLoadingDialog();
                }
            }

            @Override
            public void onBillingClientSetupFinished() {
                // Fills the grid once the billing client is ready, using whatever config the
                // session already holds; nothing is added when no config has been loaded yet.
                ConfigDto configDto = YKit.get().getSession().getConfigDto();
                if (configDto != null) {
                    List<InAppDto> inAppList = configDto.getInAppConfig();
                    adapter.addAll(inAppList);
                }
            }
        });
        // Each creation of the fragment initialises ads, reloads the config and asks for the INAPP
        // ad notice.
        initialAds();
        presenter.loadConfig();
        // INAPP is the notice type asked for when the screen opens; the presenter asks for
        // INAPP_SUCCESS after a payment report.
        presenter.getUserAdsNotif("INAPP");
    }

    /**
     * Starts the Mobile Ads SDK with the host activity; the completion callback only prints to
     * standard output.
     */
    public void initialAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                System.out.println("Ads Complete");
            }
        });

    }


    @Override
    public boolean isShowVersion() {
        return false;
    }

    /**
     * Called by the presenter after a successful config reload; passes the config's in-app list to
     * the adapter, and does nothing while the session has no config.
     */
    @Override
    public void loadListInAppToRecyclerView() {
        ConfigDto configDto = YKit.get().getSession().getConfigDto();
        if (configDto != null) {
            List<InAppDto> inAppList = configDto.getInAppConfig();
            adapter.addAll(inAppList);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here rather than in onCreate because it needs the bound
        // RecyclerView.
        adapter = new InAppAdapter(this);
        adapter.setOnItemRecyclerClick(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // Horizontal and vertical gaps between grid cells come from the in-app item margin
        // dimensions.
        recyclerView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.inapp_item_margin_left), getResources()
                .getDimensionPixelSize(R.dimen.inapp_item_margin_top), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Purchases are queried again on each resume, but only once the billing client has
        // reported response code 0.
        if (billingManager != null && billingManager.getBillingClientResponseCode() == 0) {
            billingManager.queryPurchases();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the billing client goes, so presenter callbacks that
        // check isViewAttached stop reaching this fragment.
        presenter.detachView();
        billingManager.destroy();
    }

    @Override
    public void onSendPaymentGooglePlayCallback(BillDto billDto, Purchase purchase) {
        // On a success status, posts an InAppPurchaseEvent on the bus, logs the payment with
        // AppsFlyer when a dev key is configured, and finishes the host activity; any other status
        // shows the server's message.
        if (billDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {
            nyBus.post(new InAppPurchaseEvent(billDto));

            //tracking payment for AppsFlyer integration
            if (!TextUtils.isEmpty(YKit.get().getSession().getConfigDto().getAppsflyerDevKey())) {
                AppFlyerUtil.logPaymentWithAppFlyer(getActivity(), billDto);
            }

            getActivity().finish();
        } else {
            new AlertDialog(getActivity(), billDto.getResponseMessage(), false).show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap does not buy directly: the presenter first re-validates the session with loginAuto
        // and then calls buyInApp with the same position.
        presenter.checkTokenAndBuyInApp(position);
    }

    @Override
    public void showDialog(String message) {
        new AlertDialog(getActivity(), message, false).show();
    }

    @Override
    public void buyInApp(int position) {
        // Nothing happens when Google services are unavailable.
        if (ActivityUtil.checkGoogleServicesAvailable(getActivity())) {
            // The billing path needs both the config's in-app switch and a ready billing client;
            // it then starts the purchase for the tapped product only if the account has an access
            // token. Otherwise a config with a payment URL gets a notice dialog that offers to
            // open it.
            if (YKit.get().getSession().getConfigDto().isEnableInApp() && billingManager.isBillingClientReady()) {
                AccountDto accountDto = YKit.get().getSession().getAccountDto();
                if (accountDto != null && !TextUtils.isEmpty(accountDto.getAccessToken())) {
                    billingManager.initiatePurchaseFlow(adapter.getItem(position).getProductId(), "inapp");
                }
            } else {
                final String pmUrl = YKit.get().getSession().getConfigDto().getPmUrl();
                if (!TextUtils.isEmpty(pmUrl)) {
                    AlertActionDialog dialog = new AlertActionDialog(getActivity(), YKit.get().getSession().getConfigDto().getMsgNotice());
                    dialog.setListenerFinishedDialog(new AlertActionDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            try {
                                // Fills the {accessToken}, {server_id} and {char_id} placeholders;
                                // the token part becomes empty without an account token, and both
                                // ids become empty when no payment info is set.
                                String url = pmUrl.replace("{accessToken}", YKit.get().getSession().getAccountDto() == null || TextUtils.isEmpty(YKit.get().getSession().getAccountDto().getAccessToken()) ? "" : YKit.get().getSession().getAccountDto().getAccessToken()).replace("{server_id}", YKit.get().isSetPaymentInfo() ? YKit.get().getPaymentInfo().getServerId() : "").replace("{char_id}", YKit.get().isSetPaymentInfo() ? YKit.get().getPaymentInfo().getCharId() : "");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(url));
                                startActivity(browserIntent);

                            } catch (Exception e) {
                                // Any failure while building or launching the intent, such as no
                                // app to handle the URL, is logged to Crashlytics instead of being
                                // thrown.
                                Crashlytics.logException(e);
                            }
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });

                    dialog.show();

                }
            }
        }


    }

    /**
     * Builds a rewarded ad with the unit id from AppUtil.getAdsBanner, starts loading it, and
     * stores it in the session; it is returned before loading finishes, and the load callbacks
     * only print to standard output.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(getActivity(), AppUtil.getAdsBanner());
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                System.out.println("The rewarded ads Loaded");
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                System.out.println("The rewarded ads Failed To Load Code" + errorCode);
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        YKit.get().getSession().setRewardedAd(rewardedAd);
        return rewardedAd;
    }

}
