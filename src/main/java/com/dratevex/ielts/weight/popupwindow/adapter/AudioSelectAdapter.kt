/*
 * Lists voice options, one text row per AppInfo.VoiceOption showing its name, and reports a tapped
 * option to the AudioSelectListener. All rows share view type 0 and the same item layout, and each
 * bind sets a new click listener that captures that row's option.
 */
package com.dratevex.ielts.weight.popupwindow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AudioSelectItemBinding
import com.dratevex.apebase.base.AppInfo
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter

class AudioSelectAdapter(
    val context: Context,
    list: List<AppInfo.VoiceOption>,
    val listener: AudioSelectListener
) : BaseRecyclerAdapter<AppInfo.VoiceOption>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AudioSelectItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val entity = list[position]
            holder.binding.tvVoice.text = entity.name
            // The listener is replaced on every bind, so a recycled holder reports the option at
            // its current position.
            holder.binding.root.setOnClickListener { listener.selectAudio(entity) }
        }
    }


    interface AudioSelectListener {
        fun selectAudio(item: AppInfo.VoiceOption)
    }

    class ItemViewHolder(val binding: AudioSelectItemBinding) : RecyclerView.ViewHolder(binding.root)
}
