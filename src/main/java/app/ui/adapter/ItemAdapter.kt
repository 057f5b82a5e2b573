/*
 * Lists Item entries as VipQuestionItemBinding rows showing each title, and opens the item's
 * web_url in the system browser through WebUtils when a row is tapped. The adapter keeps its own
 * reference to the context for that call and has one view type.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.Item
import com.dratevex.ielts.utils.WebUtils
import app.databinding.VipQuestionItemBinding

class ItemAdapter(private val context: Context, list: List<Item>) :
    BaseRecyclerAdapter<Item>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = VipQuestionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // A null entry ends binding early, and the row keeps any text and click handler from
            // an earlier bind.
            val item = list[position] ?: return
            holder.binding.question.text = item.title
            holder.binding.root.setOnClickListener { view ->
                onItemClicked(item, view)
            }
        }
    }

    private fun onItemClicked(item: Item, view: View) {
        // web_url is passed on as it is, with no empty check like the one in the banner adapter.
        WebUtils.openSystemWeb(context, item.web_url)
    }

    class ItemViewHolder(val binding: VipQuestionItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
