/*
 * Drives a search screen from a single list whose first entry is a SearchFilters header and whose
 * other entries are SearchQ results. The header shows two horizontal option rows: parents, then
 * the children of the chosen parent. Choosing either one updates selectedParent and selectedChild
 * and passes both to the SelectionListener. Result rows open a speaking topic or a writing screen
 * through ActivityNavigator, depending on resource_type. The init block seeds the parent and child
 * selection before any bind.
 */
package app.practice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchItemBinding
import app.databinding.SpeakingTopicFragment
import navigation.ActivityNavigator
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.practice.entity.SearchFilters
import com.dratevex.ielts.ui.practice.entity.SearchOption
import com.dratevex.ielts.ui.practice.entity.SearchQ
import com.dratevex.ielts.ui.practice.entity.WritingParam
import com.dratevex.ielts.utils.DensityUtils

class SearchAdapter(
    private val context: Context,
    list: List<Any>?,
    val listener: SelectionListener,
    val aiModel: String?
) : BaseRecyclerAdapter<Any>(context, list) {
    var selectedParent: SearchOption? = null
    var selectedChild: SearchOption? = null
    var childOptions: List<SearchOption>? = null

    /**
     * Taken from the first list entry at construction, so resetFilters can put the same header
     * object back after the list is cleared.
     */
    private val filters: SearchFilters?

    init {
        // A null list leaves filters null, because the cast is to a nullable type.
        this.filters = list?.get(0) as SearchFilters?

        for (item in filters?.options ?: emptyList()) {
            if (item.selected) {
                selectedParent = item
            }
        }
        this.childOptions = selectedParent?.filters?.options
        // Child selection is reset from the is_default flags, and a null flag counts as false. For
        // example, children A (default) and B (selected, not default) end with A selected and B
        // not.
        for (child in selectedParent?.filters?.options ?: emptyList()) {
            if (child.is_default == true) {
                child.selected = true
            } else {
                child.selected = false
            }
        }
    }

    fun resetFilters() {
        // Leaves only the header at index 0. This method issues no notify call itself.
        list?.clear()
        list?.add(0, filters)
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position] is SearchFilters) 0 else 1
    }

    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Both option adapters are rebuilt from the selection fields on every header bind, so
        // changing those fields and calling notifyItemChanged is how the header redraws.
        if (holder is FilterHolder) {
            val item = list[position] as SearchFilters

            // 设置父级选择
            holder.binding.recyclerParent.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL, false
            )
            if (item.options != null && !item.options.isEmpty()) {
                holder.binding.recyclerParent.adapter =
                    SearchOptionAdapter2(
                        context,
                        item.options!!,
                        object : SearchOptionAdapter2.OptionListener {
                            // Choosing a parent replaces childOptions and selects its first child
                            // only. For example, children X, Y, Z leave X selected and
                            // selectedChild = X, while a parent with no children leaves
                            // selectedChild null.
                            override fun onOptionSelected(tagItem: SearchOption) {
                                selectedParent = tagItem
                                // 更新子级选项
                                childOptions = tagItem.filters?.options
                                selectedChild = null

                                if (childOptions != null && !childOptions!!.isEmpty()) {
                                    for (i in childOptions!!.indices) {
                                        // 设置子级默认选中
                                        if (i == 0) {
                                            childOptions!![i].selected = true
                                            selectedChild = childOptions!![i]
                                        } else {
                                            childOptions!![i].selected = false
                                        }
                                    }
                                }
                                // Rebinds the header at the position captured by this bind, which
                                // rebuilds the child row from the new childOptions.
                                notifyItemChanged(position)
                                if (selectedParent != null) {
                                    listener.onOptionSelected(
                                        selectedParent!!,
                                        selectedChild
                                    )
                                }
                            }
                        })
            }
            // The last selected child becomes selectedChild and its index becomes selectedPos. If
            // no child is selected, selectedChild keeps its earlier value and the row scrolls to
            // index 0.
            if (childOptions != null && !childOptions!!.isEmpty()) {
                var selectedPos = 0
                // 找出已选中的下标
                for (i in childOptions!!.indices) {
                    val item = childOptions!![i]

                    if (item.selected) {
                        selectedChild = item
                        selectedPos = i
                    }
                }
                holder.binding.recyclerChild.visibility = View.VISIBLE
                holder.binding.recyclerChild.layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL, false
                )

                // 设置子级选项
                holder.binding.recyclerChild.adapter = SearchOptionAdapter(
                    context, childOptions!!,
                    object : SearchOptionAdapter.OnOptionSelectedListener {
                        // A child tap only records the choice and notifies the listener; unlike a
                        // parent tap, it does not rebind the header.
                        override fun onOptionSelected(tagItem: SearchOption) {
                            selectedChild = tagItem
                            if (selectedParent != null) {
                                listener.onOptionSelected(selectedParent!!, selectedChild)
                            }
                        }
                    })
                holder.binding.recyclerChild.scrollToPosition(selectedPos)
            } else {
                holder.binding.recyclerChild.visibility = View.GONE
            }
        } else if (holder is SearchQuestionHolder) {
            val item = list[position] as SearchQ

            holder.binding.topicNameText.text = item.title
            holder.binding.contentText.text = item.description

            // Tapping a label leads to the same navigation as tapping the row itself.
            if (item.labels != null && item.labels.isNotEmpty()) {
                holder.binding.labelRecycler.visibility = View.VISIBLE
                holder.binding.labelRecycler.layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL, false
                )
                holder.binding.labelRecycler.adapter = TagAdapter2(
                    context,
                    item.labels, object : TagAdapter2.TagClickListener {
                        override fun onTagSelected() {
                            val intent = Bundle()
                            // 口语话题
                            if (item.resource_type == "speaking_topic") {
                                intent.putInt("TOPIC_ID", item.id)
                                intent.putSerializable("AI_MODEL", aiModel)
                                ActivityNavigator.openSpeakingTopic(context, intent)
                            } // 写作
                            else if (item.resource_type == "writing") {
                                intent.putSerializable("INTENT_PARAM", WritingParam(item.id, item.part_type, "all", null))
                                ActivityNavigator.openWriting(context, intent)
                            }
                        }
                    })
            } else {
                holder.binding.labelRecycler.visibility = View.GONE
            }

            // Only speaking_topic and writing lead anywhere; any other resource_type makes the tap
            // do nothing. Speaking passes id as TOPIC_ID plus aiModel, which may be null. Writing
            // wraps id and part_type in a WritingParam with the fixed value all.
            holder.binding.root.setOnClickListener {
                val intent = Bundle()
                // 口语话题
                if (item.resource_type == "speaking_topic") {
                    intent.putInt("TOPIC_ID", item.id)
                    intent.putSerializable("AI_MODEL", aiModel)
                    ActivityNavigator.openSpeakingTopic(context, intent)
                } // 写作
                else if (item.resource_type == "writing") {
                    intent.putSerializable("INTENT_PARAM", WritingParam(item.id, item.part_type, "all", null))
                    ActivityNavigator.openWriting(context, intent)
                }
            }

            // 最后一项底部增加空间处理
            val layoutParams =
                holder.binding.root.getLayoutParams() as RecyclerView.LayoutParams
            // The last row gets a 64 dp bottom margin, converted to pixels, and every other row is
            // reset to 0, because recycled holders keep their earlier layout params.
            if (position == list.size - 1) {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 64F)
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 0F)
            }
            holder.binding.root.setLayoutParams(layoutParams)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 inflates the header layout into a FilterHolder, and any other value gets a
        // result row, matching getItemViewType.
        if (viewType == 0) {
            val binding = SpeakingTopicFragment.inflate(LayoutInflater.from(context), parent, false)
            return FilterHolder(binding)
        } else {
            val binding = SearchItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return SearchQuestionHolder(binding)
        }
    }

    /**
     * parent is always non-null here. child is null when a chosen parent has no child options.
     */
    interface SelectionListener {
        fun onOptionSelected(parent: SearchOption, child: SearchOption?)
    }

    class FilterHolder(val binding: SpeakingTopicFragment) : RecyclerView.ViewHolder(binding.getRoot())
    class SearchQuestionHolder(val binding: SearchItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
