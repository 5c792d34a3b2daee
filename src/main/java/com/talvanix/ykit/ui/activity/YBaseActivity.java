package com.talvanix.ykit.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvanix.ykit.ui.base.BaseActivity;

/**
 * Base for the SDK's screens: their content is one fragment at a time in the layout's
 * fragment_container.
 */
public class YBaseActivity extends BaseActivity {

    /**
     * Bound by YBaseActivity_ViewBinding once the layout is set.
     */
    View fragmentContainer;

    /**
     * Shows the fragment in place of the current one. Without skipAnimation it fades in; with
     * withBackStack, back (or popFragment) brings the previous fragment back.
     */
    public void pushFragment(Fragment fragment, boolean skipAnimation, boolean withBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!skipAnimation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(fragmentContainer.getId(), fragment);
        if (withBackStack) {
            transaction.addToBackStack(null);
        }
        // Pushes also follow server answers, which may arrive after the state is saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Goes back to the fragment shown before the last push made with a back stack entry; with
     * immediate the change is done before this returns.
     */
    public void popFragment(boolean immediate) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (immediate) {
            fragmentManager.popBackStackImmediate();
        } else {
            fragmentManager.popBackStack();
        }
    }
}
