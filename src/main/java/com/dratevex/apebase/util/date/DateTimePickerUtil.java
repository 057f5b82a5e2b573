package com.dratevex.apebase.util.date;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/** Year-month-day picker; the chosen day comes back as yyyy-MM-dd. */
public class DateTimePickerUtil {
    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    /** month counts from 0; a year of 0 or less (nothing chosen yet) starts at today. */
    public static void showDateTimeYMDPicker(Context context, int year, int month, int day,
            OnDateSelectedListener listener) {
        if (year <= 0 || month < 0 || day <= 0) {
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH);
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        new DatePickerDialog(context, (view, y, m, d) -> listener.onDateSelected(
                String.format(Locale.ROOT, "%04d-%02d-%02d", y, m + 1, d)), year, month, day).show();
    }
}
