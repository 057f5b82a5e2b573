/*
 * Renders each Part as a heading over a nested vertical list of its questions, and passes the
 * shared aiModel down to one QuestionAdapter per row. Data only flows downward; there are no
 * callbacks back up.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.Part23ItemBinding
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.Part

class PartAdapter(context: Context, list: List<Part>, private val aiModel: String?) :
    BaseRecyclerAdapter<Part>(context, list) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is PartHolder) {
            val item = list.get(position)
            holder.binding.tvPart.text = item.name
            // A new LinearLayoutManager and QuestionAdapter are built on every bind. A part with
            // no questions sets the adapter to null, so a recycled row stops showing the previous
            // part's questions.
            if (!item.questions.isEmpty()) {
                holder.binding.rvContent.layoutManager = LinearLayoutManager(context)
                holder.binding.rvContent.adapter = QuestionAdapter(context, item.questions, aiModel)
            } else {
                holder.binding.rvContent.adapter = null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return PartHolder(Part23ItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class PartHolder(val binding: Part23ItemBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
}
