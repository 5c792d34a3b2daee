/*
 * Base for screens that share a footer of optional views: language picker, hotline, support email,
 * version and a sign-in note. After the superclass sets up the view, onViewCreated reads the
 * session config and fills whichever of these views the layout has; a field is null when its id is
 * absent. Tapping the language row opens a two-item chooser that applies the locale and stores the
 * choice in the session. Subclasses choose through isShowVersion whether the version row shows.
 */
package com.talvanix.ykit.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.AppUtils;
import com.talvanix.ykit.R2;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.Constants;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.base.BaseFragment;
import com.talvanix.ykit.util.CommonUtil;

import java.util.Locale;

public abstract class YBaseFragment extends BaseFragment {

    @Nullable
    @BindView(R2.id.layout_language)
    View layoutLanguage;

    @Nullable
    @BindView(R2.id.tv_language)
    TextView tvLanguage;

    @Nullable
    @BindView(R2.id.layout_hotline)
    View layoutHotline;

    @Nullable
    @BindView(R2.id.layout_version)
    View layoutVersion;

    @Nullable
    @BindView(R2.id.tv_hotline)
    TextView tvHotline;

    @Nullable
    @BindView(R2.id.tv_email_support)
    TextView tvEmailSupport;

    @Nullable
    @BindView(R2.id.tv_version)
    TextView tvVersion;

    @Nullable
    @BindView(R2.id.sign_in_note_view)
    View signInNoteView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a config nothing below runs, so every footer view keeps its layout defaults.
        ConfigDto configDto = YKit.get().getSession().getConfigDto();
        if (configDto == null) {
            return;
        }

        int appStatus = configDto.getAppStatus();
        if (layoutHotline != null) {
            // Store status uses INVISIBLE rather than GONE, so the hotline row keeps its space and
            // nearby views do not shift.
            layoutHotline.setVisibility(appStatus == Constants.APP_STATUS_STORE ? View.INVISIBLE : View.VISIBLE);
        }

        if (layoutVersion != null) {
            layoutVersion.setVisibility(isShowVersion() ? View.VISIBLE : View.GONE);
        }

        if (layoutLanguage != null) {
            layoutLanguage.setVisibility(View.VISIBLE);
            if (tvLanguage != null) {
                // The label follows the device default locale, not the stored language index; any
                // language not starting with "en" shows the Vietnamese label.
                String defaultLanguage = Locale.getDefault().getLanguage();
                if (defaultLanguage.startsWith("en")) {
                    tvLanguage.setText("English");
                } else {
                    tvLanguage.setText("Tiếng Việt");
                }
            }
        }

        if (signInNoteView != null) {
            signInNoteView.setVisibility(View.GONE);
        }

        if (tvHotline != null) {
            tvHotline.setText(configDto.getHotline());
        }

        if (tvEmailSupport != null) {
            tvEmailSupport.setText(configDto.getEmailSupport());
        }

        if (tvVersion != null) {
            // The version name and YKit's test string are joined with no separator.
            tvVersion.setText(AppUtils.getAppVersionName() + YKit.get().getTestString());
        }

        Log.d("atao", "onViewCreated fragment");
    }

    @Optional
    @OnClick(R2.id.layout_language)
    void showChangeLanguageDialog() {
        // The item order must match SUPPORTED_LOCALES: the tapped index goes straight to
        // SUPPORTED_LOCALES.get and setLanguageIndex, and index 0 maps to "vi" and 1 to "en"
        // below.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] items = { "Tiếng Việt", "English" };
        builder.setItems(items, (dialog, which) -> {
            CommonUtil.changeLanguage(getActivity(), YKitApplication.SUPPORTED_LOCALES.get(which));

            YKit.get().getSession().setLanguageIndex(which);
            if (which == 0) {
                YKit.get().updateLanguage("vi");
            } else if (which == 1) {
                YKit.get().updateLanguage("en");
            }
        });
        builder.create().show();
    }

    /**
     * True shows the version row; false sets it GONE.
     */
    public abstract boolean isShowVersion();
}
