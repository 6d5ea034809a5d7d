// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: an image to share (an app resource or a URL).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mSource;

    public UMImage(Context context, int resId) {
        mSource = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public UMImage(Context context, String url) {
        mSource = url;
    }

    @Override
    public String toString() {
        return mSource;
    }
}
