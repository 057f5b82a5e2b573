/*
 * Android input filter that accepts an insertion only if every character is an ASCII letter,
 * listed punctuation mark or whitespace; any other character drops the whole insertion.
 */
package com.dratevex.apebase.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EnglishAndPunctuationFilter implements InputFilter {
    private static final String ALLOWED_CHARACTERS = "^[a-zA-Z,.!?;:'\"()\\[\\]{}<>\\-@#&*\\s]*$";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A pure deletion has start equal to end, so the loop is skipped and it always passes.
        for (int i = start; i < end; i++) {
            String character = String.valueOf(source.charAt(i));
            if (!character.matches(ALLOWED_CHARACTERS)) {
                return ""; // 含有允许范围以外的字符时，整段输入不予录入
            }
        }
        return null;
    }
}
