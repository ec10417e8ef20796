package com.jh.publicintelligentsupersion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * The page shown instead of a list when it has no network or no data; the flag shows the state
 * picture above the message.
 */
public class PbStateView extends LinearLayout {

    private final ImageView image;
    private final TextView message;

    /**
     * Both children exist from construction. The message stays empty until one of the set methods
     * runs.
     */
    public PbStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        // The same picture is used for both states; only the message changes.
        image.setImageResource(R.drawable.live_store_error);
        addView(image);
        message = new TextView(context);
        addView(message);
    }

    public void setNoNetWorkShow(boolean showImage) {
        show(R.string.live_state_no_network, showImage);
    }

    public void setNoDataShow(boolean showImage) {
        show(R.string.live_state_no_data, showImage);
    }

    private void show(int text, boolean showImage) {
        message.setText(text);
        // GONE rather than INVISIBLE, so the hidden picture takes no space and the message moves
        // up to the centre.
        image.setVisibility(showImage ? VISIBLE : GONE);
    }
}
