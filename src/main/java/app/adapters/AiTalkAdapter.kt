/*
 * Lists the user's AI chat partners, showing each one's avatar, name, a message preview and an
 * unread badge. A tap records an analytics event, then opens login when there is no mUser, or
 * otherwise opens the character chat with a Bundle. Rows are created in onCreateViewHolder and
 * filled in onBindViewHolder, and the click handler captures the bound item.
 */
package app.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AiFriendItemBinding
import navigation.ActivityNavigator
import analytics.EventTracker
import com.dratevex.ielts.ui.aichat.entity.AiTalk
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.utils.ImageManager

class AiTalkAdapter(private val context: Context, data: List<AiTalk>) :
    BaseRecyclerAdapter<AiTalk>(context, data) {


    /**
     * The event is sent before the login check, so it is recorded whether or not a user is
     * present.
     */
    private fun onItemClick(item: AiTalk, view: View) {
        val map = hashMapOf<String, String>().apply {
            put("friends", item.ai_character.display_name)
        }
        EventTracker.trackEvent(context, "", map)
        if (mUser == null) {
            ActivityNavigator.openLogin(context)
        } else {
            // The three keys carry the chat mode, the character's nameid and its display name to
            // the screen opened by openAiCharacter.
            val bundle = Bundle()
            bundle.putSerializable("AI_MODEL", "character")
            bundle.putSerializable("AI_CHARACTER_ID", item.ai_character.nameid)
            bundle.putSerializable("AI_CHARACTER_NAME", item.ai_character.display_name)
            ActivityNavigator.openAiCharacter(context, bundle)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is AiTalkViewHolder) {
            val item = list[position]
            val binding = holder.binding
            val headUrl = item.ai_character.avatar_url

            ImageManager.loadRoundUrl(
                context,
                headUrl,
                binding.headImage,
                4,
                0
            )
            binding.nameText.text = item.ai_character.display_name
            // If the latest message text is null or empty, the preview shows the character's self
            // intro instead, so the row never shows a blank preview.
            if (!item.lastest_message.text.isNullOrEmpty()) {
                binding.messageText.text = item.lastest_message.text
            } else {
                binding.messageText.text = item.ai_character.self_intro
            }
            // Only a positive count shows the badge. For example, 3 shows "3", while 0 hides the
            // badge with GONE so it takes no space.
            if (item.unread_message_count > 0) {
                binding.unreadText.visibility = View.VISIBLE
                binding.unreadText.text = item.unread_message_count.toString()
            } else {
                binding.unreadText.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                onItemClick(item, it)
            }
            // The last row hides its divider with INVISIBLE, which keeps the row the same height
            // as the others. Every other row sets the divider back to VISIBLE because rows are
            // recycled.
            if (position == itemCount - 1) {
                binding.divider.visibility = View.INVISIBLE
            } else {
                binding.divider.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AiFriendItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return AiTalkViewHolder(binding)
    }

    class AiTalkViewHolder(val binding: AiFriendItemBinding) : RecyclerView.ViewHolder(binding.root)
}
