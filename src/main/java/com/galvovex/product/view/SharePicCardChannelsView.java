/*
 * Row of share targets for the picture card: showChannels adds one equal-width text item per
 * enabled channel. Tapping an item renders the card to a PNG file and shares that image to the
 * item's platform with empty text and link. It toasts if the file cannot be written, and the click
 * listener is told afterwards either way.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.share.ShareHelper;
import com.galvovex.product.util.ToastUtil;

import java.io.IOException;

//图片分享的渠道
public class SharePicCardChannelsView extends LinearLayout {
    private OnChannelClickListener listener;

    public interface OnChannelClickListener {
        void onChannelClick();
    }

    public SharePicCardChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClick(OnChannelClickListener listener) {
        this.listener = listener;
    }

    public void showChannels(final SharePicCardView card, final String title, int id, String casNames) {
        // Clears earlier items so that calling showChannels again does not duplicate them.
        removeAllViews();
        // 16 dp in pixels, e.g. 32 at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (final String[] channel : ShareHelper.enabledChannels(getContext(), ReaderApplication.getInstance())) {
            TextView item = new TextView(getContext());
            item.setText(channel[1]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            // Width 0 with weight 1 splits the row evenly among the items.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String imagePath = card.saveToFile().getAbsolutePath();
                        ShareHelper.getInstance(getContext()).share(title, "", imagePath, "", "", channel[0]);
                    } catch (IOException e) {
                        ToastUtil.show(getContext(), "分享失败");
                    }
                    if (listener != null) {
                        listener.onChannelClick();
                    }
                }
            });
        }
    }
}
