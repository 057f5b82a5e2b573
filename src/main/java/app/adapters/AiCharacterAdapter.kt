/*
 * Shows AI characters as list rows, each with a name, a self intro, a rounded avatar and a
 * background image, and passes a tapped row's character to the CharacterClickListener given at
 * construction. The base adapter holds the list. onCreateViewHolder inflates each row's binding,
 * and onBindViewHolder fills it and sets the click handler.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAiCharacterBinding
import com.dratevex.apebase.base.AppInfo
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.utils.ImageManager

class AiCharacterAdapter(
    private val context: Context,
    characters: List<AppInfo.AICharacter>,
    private val listener: CharacterClickListener
) :
    BaseRecyclerAdapter<AppInfo.AICharacter>(context, characters) {

  private fun onCharacterClick(item: AppInfo.AICharacter, view: View) {
    listener.onCharacterSelected(item)
  }

  /**
   * There is only one row type, so every row is created as a CharacterViewHolder.
   */
  override fun getItemViewType(position: Int): Int {
    return 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The base signature takes any ViewHolder; rows of another type are left unbound.
    if (holder is CharacterViewHolder) {
      val item = list[position]
      val binding = holder.binding

      binding.nameText.text = item.display_name
      binding.introText.text = item.self_intro

      ImageManager.loadRoundUrl(
          context,
          item.avatar_with_no_bg,
          binding.avatarImage,
          24,
          0
      )

      ImageManager.loadImageDetail(context, item.avatar_bg, binding.backgroundImage, 0)

      // The listener is set again on each bind, so a recycled row reports the character it shows
      // now, not one it showed before.
      binding.root.setOnClickListener {
        onCharacterClick(item, it)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ItemAiCharacterBinding.inflate(
        LayoutInflater.from(context),
        parent,
        false
    )
    return CharacterViewHolder(binding)
  }

  class CharacterViewHolder(val binding: ItemAiCharacterBinding) :
      RecyclerView.ViewHolder(binding.root)

  interface CharacterClickListener {
    fun onCharacterSelected(character: AppInfo.AICharacter)
  }
}
