/*
 * Immutable aggregate of setup values: app_id, banner, popup, uploader and the dev_newtb flag are
 * required, while the seven fields from event through talk_message are nullable.
 */
package com.dratevex.ielts.ui.home.entity

import com.dratevex.apebase.base.AppInfo

data class SetupInfo(
    val app_id: String,
    val banner: Banner,
    val event: Event?,
    val popup: Popup,
    val uploader: Uploader,
    val dev_newtb: Boolean,
    val cs_info: CsInfo?,
    val options_config: OptionsConfig?,
    val update_info: VersionInfo?,
    val api_polling:AppInfo.ApiPolling?,
    val services:Services?,
    val talk_message:TalkApi?
)
