/*
 * Shows VIP rule entries in VipRuleItemBinding rows. Each row has a title and the rule's items as
 * a numbered list, one item per line. There is one view type and no click handling.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.Rule
import app.databinding.VipRuleItemBinding

class RuleAdapter(private val context: Context, list: List<Rule>) :
    BaseRecyclerAdapter<Rule>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = VipRuleItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return RuleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RuleViewHolder) {
            // There is no null early return here, so the element is used as it is.
            val item = list[position]
            holder.binding.tvRuleT.text = item.title
            val items = item.items
            // With null or empty items, ruleCText is cleared.
            if (!items.isNullOrEmpty()) {
                val itemText = StringBuilder()
                // Numbering starts at 1. For example, the items ["A", "B"] build "1.A\n2.B\n".
                items.forEachIndexed { index, s ->
                    itemText.append((index + 1).toString() + "." + s + "\n")
                }
                // This drops the newline added after the last item, so the example above is shown
                // as "1.A\n2.B".
                holder.binding.tvRuleC.text = itemText.substring(0, itemText.length - 1).toString()
            } else {
                holder.binding.tvRuleC.text = ""
            }
        }
    }

    class RuleViewHolder(val binding: VipRuleItemBinding) : RecyclerView.ViewHolder(binding.root)
}
