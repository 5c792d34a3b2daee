/*
 * Screen where the user watches rewarded ads to earn gifts along a timeline. onCreate injects the
 * presenter, attaches this view, reuses or starts a rewarded ad, and asks the presenter for the
 * timeline and the user's ad state. The presenter then calls the view methods here to fill three
 * lists, pick the selected gift and show or hide the gift area. The session reached through YKit
 * holds the timeline list and the current RewardedAd, which this class both reads and replaces.
 * Tapping the bottom button shows a loaded ad, and an earned reward is reported to the presenter.
 */
package com.talvanix.ykit.ui.fragment.freegift;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;
import com.talvanix.ykit.R2;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.remote.dto.Ads.AdsListDto;
import com.talvanix.ykit.data.remote.dto.Ads.RewardItem;
import com.talvanix.ykit.data.remote.dto.Ads.TimelineDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.ui.adapter.ListFreeGiftBottomAdapter;
import com.talvanix.ykit.ui.adapter.ListFreeGiftTopAdapter;
import com.talvanix.ykit.ui.adapter.TimelineAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.event.InAppPurchaseEvent;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.view.OutlineTextView;
import com.talvanix.ykit.util.AppFlyerUtil;
import com.talvanix.ykit.util.AppUtil;
import com.talvanix.ykit.util.transformations.RoundedCornersBorderTrans;
import com.talvanix.ykit.util.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FreegiftFragment extends YBaseFragment implements FreegiftMvpView, BaseViewHolder.OnItemRecyclerClick {

    @BindView(R2.id.layout_fg_container)
    LinearLayout layoutFGContainer;

    @BindView(R2.id.image_xem_ngay)
    ImageView ImageXemNgay;

    @BindView(R2.id.layout_button_bottom)
    LinearLayout LayoutXemNgay;

    @BindView(R2.id.layout_list_reward)
    LinearLayout layoutListReward;

    @BindView(R2.id.text_description)
    TextView textDescription;

    @BindView(R2.id.recycler_list_top)
    RecyclerView TimelineRecyclerListTop;
    /**
     * The three adapters are created in onViewCreated and stay null until then, so presenter
     * callbacks that fill or refresh them must arrive after the view exists.
     */
    ListFreeGiftTopAdapter freeGiftTopAdapter;

    @BindView(R2.id.recycler_list_bottom)
    RecyclerView TimelineRecyclerListBottom;
    ListFreeGiftBottomAdapter freeGiftBottomAdapter;

    @BindView(R2.id.recycler_view_free)
    RecyclerView TimelineRecyclerView;
    TimelineAdapter timelineAdapter;

    /**
     * This fragment's own handle to the ad. After a failed load it can differ from the session's
     * ad, which is then null.
     */
    private RewardedAd rewardedAd;
    /**
     * Index into the session's timeline items, set by the presenter or by a click and clamped to
     * 0..9 in setButtonBottomUI.
     */
    private int currentSelectedGiftIndex = 0;

    @Inject
    FreegiftPresenter presenter;

    @Override
    public void setCurrentSelectedGiftIndex(int currentSelectedGiftIndex) {
        this.currentSelectedGiftIndex = currentSelectedGiftIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject must run before attachView because it is what sets presenter; initialAds runs
        // next so an ad is already loading before the user can tap.
        getFragmentComponent().inject(this);
        this.presenter.attachView(this);
        initialAds();
        this.presenter.loadListTimeline();
        this.presenter.getUserAdsNotif();
    }

    public void initialAds() {
        // The completion callback only logs, and the ad below is created without waiting for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                System.out.println("Ads Complete");
            }
        });
        // Reusing the session's ad lets an ad that an earlier instance already loaded be shown
        // without a new request.
        if (YKit.get().getSession().getRewardedAd() != null) {
            rewardedAd = YKit.get().getSession().getRewardedAd();
        } else {
            this.rewardedAd = createAndLoadRewardedAd();
        }
    }

    @Override
    public void loadListTimelineToRecyclerView() {

        AdsListDto adsListDto = YKit.get().getSession().getTimelineList();
        if (adsListDto != null) {
            List<TimelineDto> timelineDtoList = adsListDto.getData().getItems();
            if (timelineDtoList != null) {
                // The whole list feeds the ten-column grid. The first ten items (fewer when the
                // list is shorter) are also split across the two five-column rows.
                timelineAdapter.addAll(timelineDtoList);
                // With 7 items the loop covers indices 0 to 6, so bottom gets items 0, 2, 4, 6 and
                // top gets 1, 3, 5. Items past the tenth appear only in the grid.
                List<TimelineDto> topGroup = new ArrayList<>();
                List<TimelineDto> bottomGroup = new ArrayList<>();
                topGroup.clear();
                // even positions go to the bottom row, odd ones to the top row
                for (int i = 0; i < Math.min(10, timelineDtoList.size()); i++) {
                    if (i % 2 == 0) {
                        bottomGroup.add(timelineDtoList.get(i));
                    } else {
                        topGroup.add(timelineDtoList.get(i));
                    }
                }
                freeGiftTopAdapter.addAll(topGroup);
                freeGiftBottomAdapter.addAll(bottomGroup);
            }
        }

    }

    private void setupView() {
        // The whole bottom layout is the tap target, not just the image inside it.
        LayoutXemNgay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadAdsReward();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timelineAdapter = new TimelineAdapter(this);
        // All three adapters report clicks to this fragment's onItemClick.
        timelineAdapter.setOnItemRecyclerClick(this);
        // Ten columns per grid row; each of the two row lists below uses five, matching the five
        // even and five odd items taken from the first ten.
        TimelineRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 10, LinearLayoutManager.VERTICAL, false));
        TimelineRecyclerView.setAdapter(timelineAdapter);

        freeGiftTopAdapter = new ListFreeGiftTopAdapter(this);
        freeGiftTopAdapter.setOnItemRecyclerClick(this);
        TimelineRecyclerListTop.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false));
        TimelineRecyclerListTop.setAdapter(freeGiftTopAdapter);

        freeGiftBottomAdapter = new ListFreeGiftBottomAdapter(this);
        freeGiftBottomAdapter.setOnItemRecyclerClick(this);
        TimelineRecyclerListBottom.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false));
        TimelineRecyclerListBottom.setAdapter(freeGiftBottomAdapter);

        setupView();
    }

    @Override
    public boolean isShowVersion() {
        // The footer version row stays hidden on this screen.
        return false;
    }

    @Override
    public void HideViewFG() {
        // INVISIBLE keeps the space of these views, so ShowViewFG can restore them without the
        // layout moving.
        layoutFGContainer.setVisibility(View.INVISIBLE);
        LayoutXemNgay.setVisibility(View.INVISIBLE);
        layoutListReward.setVisibility(View.INVISIBLE);
        textDescription.setVisibility(View.INVISIBLE);
    }

    @Override
    public void ShowViewFG() {
        layoutFGContainer.setVisibility(View.VISIBLE);
        LayoutXemNgay.setVisibility(View.VISIBLE);
        layoutListReward.setVisibility(View.VISIBLE);
        textDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with attachView in onCreate, so the presenter stops calling back once the
        // fragment is destroyed.
        presenter.detachView();
    }

    @Override
    public void onSendPaymentGooglePlayCallback(BillDto billDto, Purchase purchase) {
        // On success the event is posted on the bus, the payment is logged to AppsFlyer when a dev
        // key is set, and the hosting activity closes. Any other status shows the server's message
        // instead. The config must be non-null at this point.
        if (billDto.getResponseStatus() == Constants.RESPONSE_STATUS_SUCCESS) {

            nyBus.post(new InAppPurchaseEvent(billDto));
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
        // The row adapters already report the timeline index; setButtonBottomUI clamps it.
        currentSelectedGiftIndex = position;
        setButtonBottomUI();
    }

    @Override
    public void showDialog(String msg) {
        new AlertDialog(getActivity(), msg, false).show();
    }

    @Override
    public void setButtonBottomUI() {
        final AdsListDto adsListDto = YKit.get().getSession().getTimelineList();
        // The size check keeps lastIndex from becoming -1 on an empty list; in that case the
        // reward row is left as it was.
        if (adsListDto != null && adsListDto.getData() != null && adsListDto.getData().getItems().size() != 0) {
            List<TimelineDto> listTimeSession = adsListDto.getData().getItems();
            // Only ten items are shown, so the index is clamped: a position of 12 reads item 9, or
            // the last item of a shorter list.
            int lastIndex = Math.min(9, listTimeSession.size() - 1);
            if (currentSelectedGiftIndex > lastIndex) {
                currentSelectedGiftIndex = lastIndex;
            }
            List<RewardItem> reward = listTimeSession.get(currentSelectedGiftIndex).getListReward();
            // Passing the list's own size shows one cell for every reward of the selected gift.
            setItemVisible(reward.size(), reward);
        }

    }

    @Override
    public void reloadRecyclerView() {
        freeGiftTopAdapter.notifyDataSetChanged();
        freeGiftBottomAdapter.notifyDataSetChanged();
        timelineAdapter.notifyDataSetChanged();
    }

    public RewardedAd createAndLoadRewardedAd() {
        // Every ad created here is also stored in the session, replacing the earlier one, so the
        // next fragment instance reuses it. It holds the application context, not this screen.
        // An ad that fails to load is dropped from the session, so the next tap loads another.
        RewardedAd ad = new RewardedAd(getActivity().getApplicationContext(), AppUtil.getAdsBanner());
        // Success only logs.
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
                // The session slot is cleared only if it still holds this ad, so a newer ad stored
                // after this one is not thrown away.
                if (YKit.get().getSession().getRewardedAd() == ad) {
                    YKit.get().getSession().setRewardedAd(null);
                }
            }
        };

        ad.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        // The ad is stored before its load finishes, so the session slot is non-null while the
        // load is pending. That lets loadAdsReward tell a pending load from a failed one.
        YKit.get().getSession().setRewardedAd(ad);
        return ad;
    }

    public void loadAdsReward() {

        // isLoaded is false both while the load is pending and after it fails.
        if (rewardedAd.isLoaded()) {
            FragmentActivity activityContext = getActivity();
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    System.out.println("Ad opened.");
                }

                // Every close, with or without a reward, replaces the ad with a new one that
                // starts loading, so the next tap has a fresh ad.
                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    rewardedAd = createAndLoadRewardedAd();
                }

                @Override
                public void onUserEarnedReward(@androidx.annotation.NonNull com.google.android.gms.ads.rewarded.RewardItem reward) {
                    // User earned reward.
                    System.out.println("User earned reward.");
                    // Only this callback reports to the presenter; closing the ad without earning
                    // the reward reports nothing.
                    presenter.setUserAdsInfo();
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                    System.out.println("Ad failed to display.");
                }
            };
            rewardedAd.show(activityContext, adCallback);

        } else {
            System.out.println("The rewarded ad wasn't loaded yet.");
            // A pending load keeps running; only after a failed one does a new load start here.
            if (YKit.get().getSession().getRewardedAd() == null) {
                rewardedAd = createAndLoadRewardedAd();
            }
            // The dialog appears both while the ad is still loading and after a failed load.
            showDialog(getResources().getString(R.string.ads_not_loaded));
        }
    }

    /**
     * Clears the reward row and adds one cell for each of the first itemVisible entries, so
     * itemVisible must not exceed the list size. A reward with value 50 shows "+50".
     */
    public void setItemVisible(int itemVisible, List<RewardItem> list) {
        layoutListReward.removeAllViews();
        for (int i = 0; i < itemVisible; i++) {
            ItemReward itemReward = new ItemReward(getActivity());
            itemReward.setText(String.format("+%d", list.get(i).getValue()));

            // The corner radius comes from resources and is the same in every pass of the loop.
            int cornerRadius = getResources().getDimensionPixelSize(R.dimen.screen_corner);
            // Images are center-cropped, rounded with that radius and then bordered, and are
            // cached on disk in both original and transformed form.
            GlideApp.with(this)
                    .load(list.get(i).getImageUrl()) // image url
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(new MultiTransformation(
                            new CenterCrop(),
                            new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL),
                            new RoundedCornersBorderTrans(getContext(), 15, 2, "#000000", 2))).into(itemReward.imageView);

            layoutListReward.addView(itemReward);
        }
    }

    private void setImageView(ImageView imageTemp, String string) {
        GlideApp.with(this)
                .load(string)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageTemp);
    }

    private void setTextView(TextView textTemp, String string) {
        textTemp.setText(string);
    }

    /**
     * One cell of the reward row: it inflates item_reward into itself and keeps the image and the
     * outlined text view for setItemVisible to fill.
     */
    class ItemReward extends RelativeLayout {
        ImageView imageView;
        OutlineTextView outlineTextView;

        public ItemReward(Context context) {
            super(context);
            inflate(context, R.layout.item_reward, this);
            imageView = findViewById(R.id.image_event_gold);
            outlineTextView = findViewById(R.id.txt_gift_gold);
        }

        public void setText(String text) {
            outlineTextView.setText(text);
        }

        public void setImage(int drawableId) {
            imageView.setImageResource(drawableId);
        }
    }
}
