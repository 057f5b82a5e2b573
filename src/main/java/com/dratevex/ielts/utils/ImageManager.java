/*
 * Loads images into ImageViews through Glide, grabs a still frame from a video resource, and
 * builds an image-only SpannableString. Most loaders build a RequestOptions with a caller-given
 * placeholder, cache on disk, and pass it to Glide.with(context).load(...).into(view). They differ
 * in whether the memory cache is skipped, the 400×400 size override, and the circle, fit or crop
 * and rounded-corner transforms. resourceIdToUri is the only member that uses the instance's
 * context; the others take a context argument.
 */
package com.dratevex.ielts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.dratevex.apebase.util.glide.GlideCircleTransform;
import com.dratevex.ielts.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageManager {
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";
    public Uri resourceIdToUri(int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resourceId);
    }



    private static final int SEX_MAN = 1;
    private static final int SEX_WOMAN = 2;
    private static final int SEX_UNKNOW = 3;

    /**
     * Passed to override so Glide decodes avatars for a 400×400 target instead of the view's
     * measured size.
     */
    private static final int OVERRIDE_WIDTH = 400;
    private static final int OVERRIDE_HEIGHT = 400;

    private Context mContext;

    public ImageManager(Context context) {
        mContext = context;
    }

    /**
     * 根据视频的id获取缩略图的Drawable
     *
     * @param context
     * @return Drawable
     */
    public static Drawable getThumbnail(Context context, int videoId) {
        // videoId is a raw resource id in this package, turned into an android.resource URI for
        // the retriever.
        Uri uri = Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + videoId);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(context, uri);
            // The time is in microseconds, so this asks for the frame at one second;
            // OPTION_PREVIOUS_SYNC picks the nearest key frame at or before it.
            bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } finally {
            // release runs even when setDataSource throws; that exception still propagates, while
            // one thrown by release is ignored.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
    /**
     * 加载头像
     * @param context
     * @param url
     * @param view
     */
    public static void loadUrlHead(Context context, String url, ImageView view,int id) {
        // Unlike the other loaders this keeps the memory cache, so a URL shown before can reappear
        // without another decode.
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(OVERRIDE_WIDTH, OVERRIDE_HEIGHT);
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static void loadUrlHead(Context context, int resource, ImageView view, int id) {
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(OVERRIDE_WIDTH, OVERRIDE_HEIGHT);
        // Same as the URL overload but for a drawable resource id, and it skips the memory cache.
        Glide.with(context).load(resource).apply(options).into(view);
    }

    public static void loadCirUrlHead(Context context, String url, ImageView view, int id) {
        try {
            // The GlideCircleTransform transform runs on the 400×400 result. Any
            // IllegalArgumentException from building or starting the request is swallowed, and the
            // call returns without a load.
            BaseRequestOptions options = new RequestOptions()
                    .placeholder(id)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(400, 400)
                    .transform(new GlideCircleTransform(context));
                Glide.with(context).load(url).apply(options).into(view);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * The resource-id twin of the circular loader above, with the same swallowing of
     * IllegalArgumentException.
     */
    public static void loadCirUrlHead(Context context, int resource, ImageView view, int id) {
        try {
            BaseRequestOptions options = new RequestOptions()
                    .placeholder(id)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(400, 400)
                    .transform(new GlideCircleTransform(context));
            Glide.with(context).load(resource).apply(options).into(view);
        } catch (IllegalArgumentException e) {

        }
    }


    public static void loadUrlImageUser(Context context, String url, ImageView view) {
        // Uses the app's default user header as placeholder instead of a caller-given one; the
        // other options match the resource loadUrlHead.
        BaseRequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_user_header)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(OVERRIDE_WIDTH, OVERRIDE_HEIGHT);
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * 详情加载图片
     * @param context
     * @param url
     * @param view
     */
    public static void loadImageDetail(Context context, String url, ImageView view,int id) {
        // No size override here, so Glide sizes the image for the target view; dontAnimate turns
        // off any transition when the image arrives.
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(view);

    }
    /**
     * Same options for a drawable resource id, which the parameter named url holds.
     */
    public static void loadImageDetail(Context context, int url, ImageView view,int id) {
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(view);

    }

    /**
     *  fitCenter 开启圆角加载
     * @param context
     * @param url
     * @param into
     * @param roundNormal
     * @param id
     */
    public static void loadRoundUrlNoCenter(Context context, String url, ImageView into, int roundNormal, int id) {
        // FitCenter runs before RoundedCorners, so corners are cut on the scaled image that fits
        // inside the view, with radius roundNormal in its pixels.
        RoundedCorners roundedCorners = new RoundedCorners(roundNormal);
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transforms(new FitCenter(), roundedCorners);
        Glide.with(context).load(url).apply(options).into(into);
    }


    /**
     *  centerCrop 开启圆角加载
     * @param context
     * @param url
     * @param into
     * @param roundNormal
     * @param id
     */
    public static void loadRoundUrl(Context context, String url, ImageView into, int roundNormal, int id) {
        RoundedCorners roundedCorners = new RoundedCorners(roundNormal);
        // CenterCrop fills the target size and crops overflow before the corners are rounded, so
        // all four rounded corners stay visible.
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transforms(new CenterCrop(), roundedCorners);
        Glide.with(context).load(url).apply(options).into(into);
    }
    public static void loadRoundUrlCenter(Context context, String url, ImageView into, int roundNormal, int id) {
        RoundedCorners roundedCorners = new RoundedCorners(roundNormal);
        // Builds the same options as loadRoundUrl.
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transforms(new CenterCrop(), roundedCorners);
        Glide.with(context).load(url).apply(options).into(into);
    }
    public static void loadRoundInt(Context context, int url, ImageView into, int roundNormal, int id) {
        RoundedCorners roundedCorners = new RoundedCorners(roundNormal);
        // The centre-crop rounded variant for a drawable resource id held in the parameter named
        // url.
        BaseRequestOptions options = new RequestOptions()
                .placeholder(id)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .transforms(new CenterCrop(), roundedCorners);
        Glide.with(context).load(url).apply(options).into(into);
    }

    public static SpannableString setSpan(Context context, int id) {
        // The four characters are only a carrier: one ImageSpan covers them all, so a TextView
        // shows the drawable in their place at its intrinsic size, on the text baseline.
        SpannableString spannableString = new SpannableString("pics");
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
