/*
 * Share card built in code: a white vertical layout holding title, content, image and URL views.
 * setShareData sets the texts at once and fetches the image on a new thread, posting the bitmap
 * back to the view. saveToFile draws the card into a bitmap and writes it as a PNG to one fixed
 * cache file, overwritten on every call.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.util.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

//图片分享的卡片：标题、内容、图片与链接
public class SharePicCardView extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final ImageView ivImage;
    private final TextView tvUrl;

    public interface OnCardLongClickListener {
        /**
         * A default method, so implementers may leave it empty.
         */
        default void onCardLongClick() {
        }
    }

    public SharePicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 16 dp turned into pixels for the card's inner padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(18);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.DKGRAY);
        ivImage = new ImageView(context);
        ivImage.setAdjustViewBounds(true);
        tvUrl = new TextView(context);
        tvUrl.setTextColor(Color.GRAY);
        addView(tvTitle);
        addView(tvContent);
        addView(ivImage);
        addView(tvUrl);
    }

    public void setLongClick(final OnCardLongClickListener listener) {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onCardLongClick();
                // Returning true consumes the long press, so no normal click follows.
                return true;
            }
        });
    }

    public void setShareData(String title, String content, final String imageUrl) {
        tvTitle.setText(title);
        tvContent.setText(content);
        // A null or empty URL leaves the image view as it was.
        if (TextUtil.isEmpty(imageUrl)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    // decodeStream returns null for unreadable data, and setImageBitmap then
                    // clears the image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views are touched only on the main thread, hence the post.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ivImage.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setShareUrl(String url) {
        tvUrl.setText(url);
    }

    // 把卡片画成图片文件
    public File saveToFile() throws IOException {
        // A card that was never laid out has width 0. It is then measured at exactly the screen
        // width with unbounded height, e.g. 1080 px wide on a 1080 px screen, and laid out at that
        // size.
        if (getWidth() == 0) {
            int width = getResources().getDisplayMetrics().widthPixels;
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        // One fixed name: each call replaces the previous picture.
        File file = new File(getContext().getCacheDir(), "share_card.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
