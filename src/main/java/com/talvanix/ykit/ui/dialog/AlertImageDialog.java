/*
 * Shows a full-screen dialog whose background image is loaded from a URL with Glide, plus a close
 * icon. What happens when the image is tapped comes from the constructor: either a listener passed
 * in by the caller, or, when a non-empty link is given, a listener that opens that link in a
 * viewing activity. onCreate inflates the layout, wires the clicks, stretches the window to the
 * display size and then starts loading the image. setTimeout can schedule an automatic dismiss.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.R;

import java.io.InputStream;
import java.net.URL;

public class AlertImageDialog extends Dialog {
    String link;
    String url;
    Context context;
    View.OnClickListener clickListener;
    Boolean autoShow = false;
    private int timeout;

    public AlertImageDialog(Context context, String url, View.OnClickListener listener) {
        super(context, R.style.FullScreenDialogStyle);
        this.url = url;
        this.clickListener = listener;
        this.context = context;
    }

    public AlertImageDialog(Context context, String url, String link) {

        super(context, R.style.FullScreenDialogStyle);
        this.url = url;
        this.link = link;
        // A null or empty link leaves the image with no click action.
        if (link == null || link.isEmpty()) {
            this.clickListener = null;
        } else {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    getContext().startActivity(intent);
                }
            };
        }
        this.context = context;
    }

    /**
     * Schedules a dismiss after the given number of milliseconds, counted from this call, using a
     * Handler on the calling thread's Looper. Values of zero or less schedule nothing.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if (timeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, this.timeout);
        }
    }

    public void setAutoShow(Boolean flag) {
        autoShow = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);

        ImageView ivClose = findViewById(R.id.iv_close);
        ImageView ivBackground = findViewById(R.id.iv_background);

        ivClose.setOnClickListener(view -> dismiss());

        // A null listener clears any click action on the image.
        ivBackground.setOnClickListener(clickListener);

        // xử lý set size dialog full màn hình
        setScreenSize();
        // xử lý lấy link image và hiển thị lên dialog
        // Glide loads the image asynchronously and scopes the request to the context given in the
        // constructor.
        GlideApp.with(context)
                .load(url)
                .into(ivBackground);
    }



    /**
     * Copies the window's current attributes and overrides only the width and height with the
     * display's pixel size. A 1080×2340 display therefore gives a 1080×2340 window, and every
     * other attribute stays as it was.
     */
    public void setScreenSize() {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float screenHeight = displayMetrics.heightPixels;
        float screenWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.height = (int) screenHeight;
        layoutParams.width = (int) screenWidth;
        getWindow().setAttributes(layoutParams);
    }



    /**
     * A second loader that downloads and decodes the image on a background thread, then sets the
     * result on the view it was given.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;

        }

        /**
         * Uses only the first URL argument. Any failure, such as a malformed URL or a network
         * error, is printed and results in a null bitmap.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            String urlDisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urlDisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread; a null result clears the image in the view.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
