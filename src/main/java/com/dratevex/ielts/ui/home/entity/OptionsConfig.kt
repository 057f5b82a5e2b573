/*
 * Collects voice choices, a recording time limit and AI characters, all as AppInfo types.
 */
package com.dratevex.ielts.ui.home.entity

import com.dratevex.apebase.base.AppInfo

data class OptionsConfig(
    val voice_type: List<AppInfo.VoiceOption>,
    val recording_time_limit: AppInfo.RecordingTimeLimit,
    val ai_characters: List<AppInfo.AICharacter>,
)
