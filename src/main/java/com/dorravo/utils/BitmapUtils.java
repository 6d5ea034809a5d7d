/*
 * Image helpers. saveUrlToSD and getBitmap both fetch bytes through download. saveUrlToSD writes
 * them into a palm_news folder on external storage and asks the media scanner to index the file;
 * getBitmap decodes them instead. Both log an IOException and report failure as false or null
 * instead of throwing. glideLoadImage only configures a Glide request, using the placeholder for
 * both loading and error.
 */
package com.dorravo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载、保存、加载（下载方法需在子线程调用）
 */
public class BitmapUtils {

    //下载图片保存到 SD卡/palm_news/ 目录，返回是否成功
    public static boolean saveUrlToSD(Context context, String imageUrl) {
        try {
            byte[] data = download(imageUrl);
            File dir = new File(Environment.getExternalStorageDirectory(), "palm_news");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            String name = Uri.parse(imageUrl).getLastPathSegment();
            // The millisecond prefix keeps repeated saves of one URL from overwriting each other:
            // saving .../a.jpg at millis 1234 writes palm_news/1234_a.jpg. image.jpg is used when
            // getLastPathSegment finds no path segment and returns null.
            File file = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "image.jpg" : name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            //通知相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (IOException e) {
            LoggerUtil.error("BitmapUtils", "保存图片失败：" + e);
            return false;
        }
    }

    //下载并解码图片，失败返回null
    public static Bitmap getBitmap(String imageUrl) {
        try {
            byte[] data = download(imageUrl);
            // decodeByteArray returns null for bytes it cannot decode, so callers get null both
            // for a failed download and for data that is not an image.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            LoggerUtil.error("BitmapUtils", "下载图片失败：" + e);
            return null;
        }
    }

    //Glide加载图片，skipMemoryCache 为 true 时不用内存缓存（如刚修改过的头像）
    public static void glideLoadImage(Context context, String url, int placeholder, boolean skipMemoryCache, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .skipMemoryCache(skipMemoryCache).into(imageView);
    }

    private static byte[] download(String imageUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            // Any status other than 200, such as 404 or 500, becomes an IOException, giving
            // callers a single failure path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            return bos.toByteArray();
        } finally {
            // Runs in finally, so the connection is released after errors as well as after a
            // successful read.
            conn.disconnect();
        }
    }
}
