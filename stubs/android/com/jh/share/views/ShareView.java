/*
 * Stand-in for the share component's panel (found by ShareReflectionUtil by name). Its targets are
 * the phone's own: "发送给朋友" hands the text to the system share sheet (ACTION_SEND), "复制链接" puts
 * the link on the clipboard. A target asks the screen for the content (ShareContentEvent), and
 * shareContentToOthers then sends the text made for that target.
 */
package com.jh.share.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * A button click sets target to its position plus one and asks the ShareContentEvent for content.
 * shareContentToOthers then takes that target's text from the map given to setShareContentMap,
 * which getShareContent can build, and for sending lets the IShareShortUrlContent rewrite it.
 * Before any click target is 0, so nothing is sent or copied and only close applies. The type
 * argument of setShareContentMap is not kept.
 */
public class ShareView extends RelativeLayout implements IshareView {

    public static final int TARGET_SEND = 1;
    public static final int TARGET_COPY = 2;
    private static final String[] NAMES = {"发送给朋友", "复制链接"};

    private IShareShortUrlContent shortUrlContent;
    private ShareContentEvent event;
    private cancleButton cancle;
    private String squareUrl;
    private HashMap<Integer, String> contents = new HashMap<Integer, String>();
    private String url, name, icon, content, appName;
    private int sourceTag;
    private int target;
    private String lastShared;

    public ShareView(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < NAMES.length; i++) {
            final int t = i + 1;
            Button b = new Button(context);
            b.setText(NAMES[i]);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    target = t;
                    if (event != null) {
                        event.getShareContent();
                    }
                }
            });
            list.addView(b);
        }
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancle != null) {
                    cancle.click();
                } else {
                    setVisibility(GONE);
                }
            }
        });
        list.addView(cancel);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text for each target: the content and the link to send, the link alone to copy. */
    public static HashMap<Integer, String> getShareContent(String url, String name, String content, String appName) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(TARGET_SEND, (content == null ? name : content) + " " + url);
        map.put(TARGET_COPY, url);
        return map;
    }

    public boolean checkSupportShare() {
        return NAMES.length > 0;
    }

    public void setShareSquareUrl(String url) {
        squareUrl = url;
    }

    public void setGridViewAndSetCancleButton(cancleButton cancle) {
        this.cancle = cancle;
    }

    public void setShareContentMap(String url, String name, HashMap<Integer, String> map, String icon, String content,
                                   String appName, int sourceTag, int type) {
        this.url = url;
        this.name = name;
        this.contents = map;
        this.icon = icon;
        this.content = content;
        this.appName = appName;
        this.sourceTag = sourceTag;
    }

    @Override
    public void setGetShortUrlContent(IShareShortUrlContent content) {
        shortUrlContent = content;
    }

    @Override
    public void setShareContentEvent(ShareContentEvent event) {
        this.event = event;
    }

    @Override
    public void shareContentToOthers(boolean close) {
        String text = contents.get(target);
        if (target == TARGET_SEND && shortUrlContent != null) {
            text = shortUrlContent.getShareShortUrlContent(url, icon, name, content, text, appName, sourceTag);
        }
        lastShared = text;
        if (target == TARGET_COPY) {
            ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(name, text));
        } else if (target == TARGET_SEND) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            getContext().startActivity(Intent.createChooser(send, name));
        }
        if (close) {
            setVisibility(GONE);
        }
    }

    /** What was shared last, for whoever checks the panel. */
    public String getLastShared() {
        return lastShared;
    }

    public String getSquareUrl() {
        return squareUrl;
    }
}
