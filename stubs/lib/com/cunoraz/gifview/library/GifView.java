// Stand-in for GifView (com.github.Cutta:GifView, not served here): shows the resource as a still image.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GifView extends AppCompatImageView {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        setImageResource(resId);
    }

    /** A still image has no frames to stop. */
    public void pause() {
    }
}
