// Stands in for the Facebook SDK's LoginButton (com.facebook.login.widget): Facebook's login
// service is absent here.
package com.facebook.login.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * A click starts the login Intent for result (CallbackManager.REQUEST_CODE_LOGIN) from the fragment
 * or activity; its answer goes through the CallbackManager to the registered callback.
 */
public class LoginButton extends Button {
    private Fragment fragment;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(view -> startLogin());
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    private void startLogin() {
        Intent intent = new Intent(CallbackManager.ACTION_LOGIN);
        fragment.startActivityForResult(intent, CallbackManager.REQUEST_CODE_LOGIN);
    }
}
