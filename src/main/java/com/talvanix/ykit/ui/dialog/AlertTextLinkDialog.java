/*
 * Shows a message built from a list of text segments, where segments of type "url" become bold
 * links that open their URL when tapped. onCreate joins the text of every segment into one
 * sentence. LinkBuilder then finds each link segment's text inside that sentence and attaches its
 * click handler. The confirm button, shown only when requested, and the close icon both dismiss.
 * getListName, getListType and getListURL each rebuild a parallel list from the data on every
 * call, so a given index refers to the same segment in all three.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.talvanix.ykit.R;
import com.talvanix.ykit.data.remote.dto.Alert.AlertListData;

import java.util.ArrayList;
import java.util.List;

public class AlertTextLinkDialog extends Dialog {
    private List<AlertListData> message;
    private boolean showConfirmButton;
    private int timeout;
    Context context;
    private boolean boldEmail;
    /**
     * Texts are collected in list order, so index i lines up with the same index in getListType and
     * getListURL.
     */
    private ArrayList<String> getListName() {
        ArrayList<String> listName = new ArrayList<>();
        for (int i = 0; i < message.size(); i++) {
            listName.add(message.get(i).getText());
        }
        return listName;
    }

    /**
     * Puts a space before every item, so ["Hi", "there"] becomes " Hi there" with a leading space,
     * and an empty list gives "".
     */
    private String listToString(ArrayList<String> listName) {
        String nameArrayString = "";
        for (String name : listName) {
            nameArrayString += " " + name;
        }
        return nameArrayString;
    }

    private ArrayList<String> getListType() {
        ArrayList<String> listType = new ArrayList<>();
        for (int i = 0; i < message.size(); i++) {
            listType.add(message.get(i).getType());
        }
        return listType;
    }

    private ArrayList<String> getListURL() {
        ArrayList<String> listURL = new ArrayList<>();
        for (int i = 0; i < message.size(); i++) {
            listURL.add(message.get(i).getUrl());
        }
        return listURL;
    }

    /**
     * The list is kept by reference and read again each time the helper lists are built.
     */
    public AlertTextLinkDialog(Context context, List<AlertListData> listData, boolean confirm) {
        super(context, R.style.ThemeDialog);
        this.message = listData;
        this.context = context;
        this.showConfirmButton = confirm;
    }

    /**
     * The delay is in milliseconds, counted from this call, on the calling thread's Looper; zero
     * or less schedules nothing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_text);

        // xử lý find id Xml dialog

        TextView tvMessage = findViewById(R.id.tv_message);
        ImageView ivClose = findViewById(R.id.iv_close);
        View btnConfirm = findViewById(R.id.btn_confirm);

        ivClose.setOnClickListener(view -> dismiss());
        btnConfirm.setOnClickListener(view -> dismiss());


        String sentence = listToString(getListName());
        tvMessage.setText(sentence);

        List<Link> links = getLinks();
        // LinkBuilder is applied only when at least one segment is a link; otherwise the plain
        // sentence stays as it is.
        if (links.size() != 0) {
            LinkBuilder.on(tvMessage)
                    .addLinks(links)
                    .build();
        }


        // xử lý ẩn button confirm
        btnConfirm.setVisibility(this.showConfirmButton ? View.VISIBLE : View.GONE);
    }

    private List<Link> getLinks() {
        List<Link> listLinks = new ArrayList<>();
        ArrayList<String> listName = getListName();
        ArrayList<String> listType = getListType();
        ArrayList<String> listURL = getListURL();

        for (int i = 0; i < listName.size(); i++) {
            // Only segments whose type is exactly "url" become links. Because equals is called on
            // the stored type, every segment needs a non-null type.
            if (listType.get(i).equals("url")) {
                Link link = new Link(listName.get(i));

                String urlLink = listURL.get(i);
                link.setTypeface(Typeface.DEFAULT_BOLD).setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        // The click maps the clicked text back to a URL using the first index
                        // where that text appears. If two segments have the same text, both links
                        // open the first segment's URL.
                        ArrayList listURL = getListURL();
                        ArrayList listName = getListName();
                        int index = listName.indexOf(clickedText);
                        String url = (String) listURL.get(index);

                        openLink(url);
                    }
                });
                listLinks.add(link);
            }
        }
        return listLinks;
    }
    private void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        getContext().startActivity(intent);
    }


    /**
     * Sets the window width to 80% of the display width and keeps the other attributes. On a
     * display 1080 pixels wide, the dialog becomes 864 pixels wide.
     */
    public void setScreenSize() {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float screenHeight = displayMetrics.heightPixels;
        float screenWidth = displayMetrics.widthPixels * 0.8F;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = (int) screenWidth;
        getWindow().setAttributes(layoutParams);
    }

}
