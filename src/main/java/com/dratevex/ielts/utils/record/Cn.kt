/*
 * Holds the nullable st value that AsrRecord.getContent walks to find recognized words.
 */
package com.dratevex.ielts.utils.record

data class Cn(val st: St?) {
}
