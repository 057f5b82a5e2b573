/*
 * Text helpers for TextViews: finding regex matches, reading layout coordinates of a character,
 * paragraph spacing through image spans, gradient text, clipboard copy and byte-weighted
 * truncation. The gradient setters and clearTextColorGradient share the TextView's Paint shader,
 * which stays set until cleared.
 */
package com.dratevex.ielts.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dratevex.ielts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtils {
    /**
     * Flag values for getTextViewSelection, each picking the coordinate it returns.
     */
    public static final int TEXT_TOP_Y = 17;
    public static final int TEXT_BUTTON_Y = 18;
    public static final int TEXT_LEFT_X = 19;
    public static final int TEXT_RIGHT_X = 20;

    public static void avoidHintColor(Context context, View v, @ColorRes int color) {
        if (v instanceof TextView) {
            ((TextView) v).setHighlightColor(context.getResources().getColor(color));
        }
    }

    /**
     * Returns the start of the position-th match, counting from 1: "a,b,c" with regex "," and
     * position 2 gives 3. With fewer matches, or a position of 0 or less, the final find fails and
     * start throws IllegalStateException.
     */
    public static int getIndex(String str, int position, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher macher = pattern.matcher(str);
        int num = 0;
        while (macher.find()) {
            num++;
            if (num == position) {
                break;
            }
        }
        return macher.start();
    }


    /**
     * 获取指定TextView某位置文字在界面上的x或y值
     */
    public static int getTextViewSelection(TextView textView, int end, int flag) {
        // getLayout is null until the view is laid out, so call this after layout. Values are
        // layout coordinates, without padding or screen position; top and bottom come from the
        // line holding offset end, and an unknown flag returns 0.
        Layout layout = textView.getLayout();
        Rect bounds = new Rect();
        int line = layout.getLineForOffset(end);//返回包含指定文本偏移的线,0基于
        layout.getLineBounds(line, bounds);
        int bottom = bounds.bottom;//底线到顶部的y偏移
        int top = bounds.top;

        float leftHorizontal = layout.getPrimaryHorizontal(end);//字符的水平位置
        float rightHorizontal = layout.getSecondaryHorizontal(end);
        int lastSelectionX = 0;
        switch (flag) {
            case TEXT_TOP_Y:
                lastSelectionX = top;
                break;
            case TEXT_BUTTON_Y:
                lastSelectionX = bottom;
                break;
            case TEXT_LEFT_X:
                lastSelectionX = (int) leftHorizontal;
                break;
            case TEXT_RIGHT_X:
                lastSelectionX = (int) rightHorizontal;
                break;
        }
        return lastSelectionX;
    }

    /**
     * 文字段落换行
     *
     * @param context  上下文
     * @param textView TextView
     * @param text     文本
     * @param rowSpace 行间距
     * @param fontSize 默认字体大小
     */
    public static void setParagraphSpacing(Context context, TextView textView, @NonNull String text, int rowSpace, int fontSize) {
        if (!text.contains("\n")) {
            textView.setText(text);
            return;
        }
        List<Integer> index = new ArrayList<>();
        // Each "\n" gets a "\r" after it; the search steps two characters past each hit so every
        // recorded index is a "\n" of a pair, and the span goes on the "\r" after it.
        text = text.replace("\n", "\n\r");
        int oneIndex = text.indexOf("\n\r");
        index.add(oneIndex);
        while (oneIndex != -1) {
            oneIndex = text.indexOf("\n\r", 2 + oneIndex);
            if (oneIndex != -1) {
                index.add(oneIndex);
            }
        }

        float lineHeight = textView.getLineHeight();//TextView行高
        SpannableString ss = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.paragraph_space);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        // A 1-pixel-wide drawable whose height adds space at each new paragraph. Example: line
        // height 50 px, fontSize 16, density 2, rowSpace 20 gives (50 − 32) / 1.2 + (20 − 16) × 2
        // = 15 + 8 = 23 px.
        drawable.setBounds(0, 0, 1, (int) (((lineHeight - fontSize * displayDensity) / 1.2) + (rowSpace - fontSize) * displayDensity));
        for (int dex : index) {
            ss.setSpan(new ImageSpan(drawable), dex + 1, dex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    /**
     * 设置TextView文字渐变色
     *
     * @param textView   TextView
     * @param startRes   渐变起始色res
     * @param endRes     渐变结束色res
     */
    public static void setTextColorGradient(TextView textView, @ColorRes int startRes, @ColorRes int endRes) {
        if (textView == null || textView.getContext() == null) {
            return;
        }
        Context context = textView.getContext();
        //渐变起始色
        int startColor = context.getResources().getColor(startRes);
        //渐变结束色
        int endColor = context.getResources().getColor(endRes);
        //渐变宽度：文字个数乘以字号（像素）
        float textSize = textView.getText().length() * textView.getPaint().getTextSize();
        LinearGradient linearGradient = new LinearGradient(0, 0, textSize, 0,
                startColor, endColor, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    public static void setTextColorGradient(TextView textView, int[] colors, float positions[]) {
        if (textView == null || textView.getContext() == null) {
            return;
        }
        String text = textView.getText().toString();
        Rect bounds = new Rect();
        textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        // Width comes from the measured text bounds, and REPEAT restarts the gradient every
        // gradientWidth pixels; positions must match colors in length or be null for even spacing.
        float gradientWidth = bounds.width();
        LinearGradient linearGradient = new LinearGradient(0, 0, gradientWidth, 0,
                colors, positions, Shader.TileMode.REPEAT);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    /**
     * 清除TextView的渐变色
     *
     * @param textView TextView
     */
    public static void clearTextColorGradient(TextView textView) {
        textView.getPaint().setShader(null);
        textView.invalidate();
    }

    /**
     * 复制文本到剪切板上
     *
     * @param context
     * @param text    要复制的文本，会添加到剪切板上
     */
    public static boolean copy(Context context, String text) {
        // Any exception, such as a missing clipboard service, makes this return false instead of
        // throwing.
        try {
            ClipboardManager copy = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            copy.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 按字节截断：ASCII 字符算 1 个字节，其他（中文等）算 2 个；超过 maxBytes 时截断并加省略号
     */
    public static String truncateByBytes(String text, int maxBytes) {
        // Null gives "", and the ellipsis is not counted in maxBytes: "ab中文" with maxBytes 4
        // counts 1, 2, 4, then 6, so it returns "ab中…".
        if (text == null) {
            return "";
        }
        int bytes = 0;
        for (int i = 0; i < text.length(); i++) {
            bytes += text.charAt(i) < 0x80 ? 1 : 2;
            if (bytes > maxBytes) {
                return text.substring(0, i) + "…";
            }
        }
        return text;
    }
}
