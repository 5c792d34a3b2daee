/*
 * MVP presenter base holding the DataManager and the attached view. attachView stores the view and
 * creates a fresh CompositeDisposable; detachView clears the view and disposes that composite, so
 * attachView must come first. applyTransformer wraps a stream with io and main-thread schedulers,
 * the view's RxLifecycle binding, an optional loading dialog, error toasts and a logout check on
 * BaseDto responses. getContext and getLifecycleTransformer cast the view to an Activity or
 * Fragment and to an RxAppCompatActivity or RxFragment, so the view must be one of those.
 */
package com.talvanix.ykit.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.local.DataManager;
import com.talvanix.ykit.data.model.PaymentInfo;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class BasePresenter<T extends MvpView> implements Presenter<T> {
    protected DataManager dataManager;
    protected CompositeDisposable compositeDisposable;
    private T mvpView;

    @Inject
    protected BasePresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * observeOn moves downstream work to the main thread, while subscribeOn puts the upstream
     * subscription on the io scheduler wherever it sits in the chain.
     */
    public static <T> Observable<T> applyScheduler(@NonNull Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void attachView(T mvpView) {
        this.mvpView = mvpView;
        // A disposed CompositeDisposable disposes anything added to it later, so each attach needs
        // a new one for subscriptions made after a reattach to survive.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        mvpView = null;
        // Calling this before any attachView finds compositeDisposable still null.
        compositeDisposable.dispose();
    }

    protected boolean isViewAttached() {
        return mvpView != null;
    }

    public T getMvpView() {
        return mvpView;
    }

    protected void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    public String getAppId() {
        return dataManager.getRemoteConfig().getString(DataManager.REMOTE_CONFIG_APP_ID);
    }

    public String getVersionCode() {
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    public String getAccessToken() {
        AccountDto accountDto = YKit.get()
            .getSession()
            .getAccountDto();
        // With no account in the session the result is an empty string, not null.
        return accountDto != null ? accountDto.getAccessToken() : "";
    }

    public String getServerId() {
        PaymentInfo paymentInfo = YKit.get()
            .getPaymentInfo();
        // With no payment info the result is an empty string, not null.
        return paymentInfo != null ? paymentInfo.getServerId() : "";
    }

    public Context getContext() {
        // Any view that is not an Activity is cast to Fragment; after detachView the view is null,
        // takes that branch and throws NullPointerException.
        return mvpView instanceof Activity ? (Activity) mvpView : ((Fragment) mvpView).getActivity();
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                " requesting data to the Presenter");
        }
    }

    protected <T> ObservableTransformer<T, T> applyTransformer() {
        return this.applyTransformer(true);
    }

    protected <T> ObservableTransformer<T, T> applyTransformer(boolean loading) {
        // Because observeOn comes first, the doOnNext, doOnError and doOnComplete steps below run
        // on the main thread where toasts and dialogs are allowed; doOnSubscribe runs on the
        // thread that subscribes.
        return observable -> applyScheduler(observable).compose(getLifecycleTransformer())
            .doOnNext(item -> {
                if (item instanceof BaseDto) {
                    BaseDto dto = (BaseDto) item;
                    // On the logout status the user data is cleared, a toast shows the server
                    // message or the default string when it is null or empty, and the throw turns
                    // the item into onError, so the subscriber never receives it and doOnError
                    // below closes the loading dialog.
                    if (dto.getResponseStatus() == Constants.RESPONSE_STATUS_LOGOUT) {
                        // For a fragment view this is the host activity, as returned by
                        // getContext.
                        Activity activity = (Activity) getContext();
                        CommonUtil.clearUserData(activity);
                        String responseMessage = dto.getResponseMessage();
                        if (responseMessage == null || responseMessage.isEmpty()) {
                            MessageUtil.showToast(activity, activity.getString(R.string.general_notify_login_again));
                        }
                        else {
                            MessageUtil.showToast(activity, responseMessage);
                        }
                        throw new IllegalStateException();
                    }
                }
            })
            .doOnSubscribe(disposable -> {
                // With loading false the dialog is neither shown nor closed, so such streams never
                // touch it.
                if (loading) {
                    MessageUtil.showLoadingDialog(getContext());
                }
            })
            .doOnError(throwable -> {
                MessageUtil.showToast(getContext(), throwable.getMessage());
                if (loading) {
                    MessageUtil.closeLoadingDialog();
                }
            })
            .doOnComplete(() -> {
                if (loading) {
                    MessageUtil.closeLoadingDialog();
                }
            });
    }

    /**
     * Anything that is not an RxAppCompatActivity is cast to RxFragment; bindToLifecycle ends the
     * stream at the lifecycle event matching the one in which it was subscribed, for example
     * onPause for a subscription made in onResume.
     */
    private <T> LifecycleTransformer<T> getLifecycleTransformer() {
        if (mvpView instanceof RxAppCompatActivity)
            return ((RxAppCompatActivity) mvpView).bindToLifecycle();
        else return ((RxFragment) mvpView).bindToLifecycle();
    }
}
