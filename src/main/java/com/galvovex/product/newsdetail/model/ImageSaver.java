/*
 * Downloads an image into the public Pictures folder when run. The file name comes from a hash of
 * the URL, so a second run for the same URL reports onExists without touching the network.
 * Otherwise the whole body is buffered and decoded to make sure it is an image. It is then written
 * byte for byte and handed to the media scanner. Callbacks fire on whichever thread calls run.
 */
package com.galvovex.product.newsdetail.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.galvovex.product.util.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

//下载图片并保存到相册目录
public class ImageSaver implements Runnable {
    private final Context context;
    private final String url;
    private final ImageSaveCallback callback;

    public interface ImageSaveCallback {
        void onSaved(Bitmap bitmap);

        void onFailed();

        void onExists();
    }

    public ImageSaver(Context context, String url, ImageSaveCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is the 32-character hex MD5 of the URL plus .jpg, whatever the real image
        // format.
        File file = new File(dir, SignUtil.sign(url) + ".jpg");
        if (file.exists()) {
            callback.onExists();
            return;
        }
        // A malformed URL throws MalformedURLException, which is an IOException, so it ends in
        // onFailed.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            byte[] data = bytes.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Non-image bytes decode to null, and nothing is written in that case.
            if (bitmap == null) {
                callback.onFailed();
                return;
            }
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            callback.onSaved(bitmap);
        } catch (IOException e) {
            callback.onFailed();
        }
    }
}
