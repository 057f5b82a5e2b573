/*
 * Envelope for each text frame from the recognition socket; AsrRecord switches on its action.
 */
package com.dratevex.ielts.utils.record

data class AsrData(val action: String,val code: String,val data: String,val desc: String,val sid: String) {

}
