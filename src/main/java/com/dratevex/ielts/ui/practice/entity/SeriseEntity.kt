/*
 * Defines string constants for series status and question type, plus a helper that reformats ISO
 * 8601 timestamps using java.time on API 26 and up and SimpleDateFormat below that.
 */
package com.dratevex.ielts.ui.practice.entity

import android.os.Build
import android.text.TextUtils

import com.dratevex.apebase.util.date.DateUtils

import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

const val SERIES_DRAFT = "draft"
const val SERIES_ACTIVE = "active"

const val TYPE_TRANSLATE = "translate"
const val TYPE_ANSWER = "answer"

/**
 * Returns null for null or empty input; the output pattern defaults to DateUtils.FORMAT_SHORT.
 */
fun convertISO8601ToDesiredFormat(input: String?, outputFormat: String? = DateUtils.FORMAT_SHORT): String? {
    if (TextUtils.isEmpty(input)) {
        return null
    }
    var formattedDateTime: String? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // OffsetDateTime.parse needs an offset such as +08:00 or Z in the input.
        formattedDateTime = OffsetDateTime.parse(input).format(DateTimeFormatter.ofPattern(outputFormat))
    } else {
        var dateStr: String? = null
        // Drop the colon in the zone offset (+08:00 -> +0800) so the "Z" pattern can parse it
        dateStr = input?.replace("([+-]\\d{2}):(\\d{2})$".toRegex(), "$1$2")

        // Needs exactly three fraction digits and a numeric offset; on a parse failure the stack
        // trace is printed and null is returned.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        val sdfOutput = SimpleDateFormat(outputFormat, Locale.getDefault())
        try {
            formattedDateTime = sdfOutput.format(sdf.parse(dateStr))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return formattedDateTime
}
