/*
 * Glide CircleCrop with a Context-taking constructor; it crops loaded images to a circle.
 */
package com.dratevex.apebase.util.glide;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 圆形头像裁剪
 */
public class GlideCircleTransform extends CircleCrop {

    public GlideCircleTransform(Context context) {
        super();
    }
}
