/*
 * Extends ResetPasswordFragment with argument handling, layout inflation and a builder. The
 * builder stores fullPhone and uid in an arguments Bundle, and onCreate copies them back into the
 * parent's fields before the parent's onCreate runs. onCreateView inflates the reset-password
 * layout when the parent supplies no view, keeping it so internalFindViewById can search it until
 * onDestroyView clears it. A notifier installed during onCreate is fired from onViewCreated.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvanix.ykit.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPasswordFragment_
    extends ResetPasswordFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String FULL_PHONE_ARG = "fullPhone";
    public final static String UID_ARG = "uid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier replaces the current one only for the duration of init and the
        // parent onCreate, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are read before super.onCreate, so uid and fullPhone are already set when the
        // parent injects and attaches its presenter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A null from the parent means it supplied no layout. fragment_reset_password is then
        // inflated without attaching it to container, since the fragment manager adds the returned
        // view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_reset_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ResetPasswordFragment_.FragmentBuilder_ builder() {
        return new ResetPasswordFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // A missing Bundle or key leaves the field untouched, which is null on a fresh instance.
        if (args_!= null) {
            if (args_.containsKey(FULL_PHONE_ARG)) {
                this.fullPhone = args_.getString(FULL_PHONE_ARG);
            }
            if (args_.containsKey(UID_ARG)) {
                this.uid = args_.getString(UID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ResetPasswordFragment_.FragmentBuilder_, com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment>
    {


        @Override
        public com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment build() {
            ResetPasswordFragment_ fragment_ = new ResetPasswordFragment_();
            // args is the Bundle filled by fullPhone and uid; calling build without them gives a
            // fragment whose uid and fullPhone stay null.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ResetPasswordFragment_.FragmentBuilder_ fullPhone(String fullPhone) {
            args.putString(FULL_PHONE_ARG, fullPhone);
            return this;
        }

        public ResetPasswordFragment_.FragmentBuilder_ uid(String uid) {
            args.putString(UID_ARG, uid);
            return this;
        }

    }

}
