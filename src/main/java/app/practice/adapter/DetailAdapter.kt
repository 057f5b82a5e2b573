/*
 * Shows each detail question with its answer in an EditText. When editable is true, every edit is
 * copied straight back into the matching DetailItem's answer, so the list passed in holds the
 * typed text without a save step. Each holder keeps the watcher it last installed, so a recycled
 * row can detach it before being reused.
 */
package app.practice.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.DetailItem

/**
 * 一道题的细节问题和回答；editable 时回答可编辑，输入直接写回 list 里的 DetailItem
 */
class DetailAdapter(context: Context, list: List<DetailItem>?, private val editable: Boolean) :
    BaseRecyclerAdapter<DetailItem>(context, list) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQuestion: TextView = view.findViewById(R.id.tv_question)
        val etAnswer: EditText = view.findViewById(R.id.et_answer)
        var watcher: TextWatcher? = null
    }

    override fun getItemViewType(position: Int) = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.series_detail_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ViewHolder
        val item = list[position]
        h.tvQuestion.text = item.question
        // The old watcher must be removed before setText. Otherwise, setting this item's answer
        // would fire the previous item's watcher and overwrite that item with this text.
        h.watcher?.let { h.etAnswer.removeTextChangedListener(it) }
        h.etAnswer.setText(item.answer)
        // When editable is false, no new watcher is added, so the disabled field never writes
        // back.
        h.etAnswer.isEnabled = editable
        if (editable) {
            h.watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    item.answer = s?.toString()
                }
            }
            // The watcher is added after setText, so loading the stored answer does not itself
            // write back.
            h.etAnswer.addTextChangedListener(h.watcher)
        }
    }
}
