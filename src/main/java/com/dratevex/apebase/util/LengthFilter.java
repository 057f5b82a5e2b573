/*
 * Input filter that caps text at a maximum number of char units and shows a toast with the given
 * message whenever input is cut short or refused.
 */
package com.dratevex.apebase.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class LengthFilter implements InputFilter {
    private Context content;
    private int mMax;
    private ToastUtils toast;
    private String str;

    public LengthFilter(int max, Context content, String str){
        toast = ToastUtils.getInstance(content);
        this.mMax = max;
        this.content = content;
        this.str = str;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is max minus the text that survives the replacement; e.g. max 10, dest length
        // 8 with 2 chars selected gives keep = 10 - (8 - 2) = 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            toast.shortToast(str);
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            toast.shortToast(str);
            // Backs off one char so a surrogate pair is never split; if that leaves nothing, the
            // input is refused.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
