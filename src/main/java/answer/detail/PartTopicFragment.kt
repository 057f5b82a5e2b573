/*
 * Lists speaking topics for one exam part as a tag row followed by topic groups, rebuilt each time
 * the view model's topic data emits. loadTopics marks the first tag as selected, observes the data
 * and requests topics for that part and tag. Picking another tag clears the shared list and
 * requests again, and the observer then refills the list and builds a new adapter. Item selections
 * go to the host SurePassTopicSelectActivity, and TopicSelectedEvent posts on RxBus copy the
 * selected flag onto matching items.
 */
package answer.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SpTopicSelectFgBinding
import app.practice.adapter.SpeakingTopicAdapter3
import app.practice.event.TopicSelectedEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.ExamTag
import com.dratevex.ielts.ui.practice.entity.ExamTopicItem
import com.dratevex.ielts.ui.practice.entity.SpeakingTopic
import com.dratevex.ielts.ui.practice.view.activity.SurePassTopicSelectActivity
import com.dratevex.ielts.weight.dialog.ToastDialogV3
import practice.viewmodel.ExamRecallViewModel as ExamTopicViewModel

class PartTopicFragment : BaseFragment() {

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to the fragment rather than to its
     * view.
     */
    private var viewModel: ExamTopicViewModel? = null

    private var binding: SpTopicSelectFgBinding? = null

    /**
     * The same objects become the first element of list, so changing their selected flag changes
     * that entry too.
     */
    private var tags: ArrayList<ExamTag>? = null

    /**
     * Starts as the first tag's key and is replaced when the user picks a tag.
     */
    private var selectedTagKey: String? = null

    private var adapter: SpeakingTopicAdapter3? = null

    var partType: String? = null
        private set

    /**
     * Passed to each new adapter; emptied in onTagSelected and refilled by the observer in
     * loadTopics.
     */
    private lateinit var list: ArrayList<Any?>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SpTopicSelectFgBinding.inflate(inflater)
        viewModel = ViewModelProvider(this)[ExamTopicViewModel::class.java]
        partType = arguments?.getString("EXAM_PART_TYPE")
        tags = arguments?.getSerializable("EXAM_TAG") as ArrayList<ExamTag>
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadTopics()
        subscribeTopicSelection()
    }

    private fun setupRecyclerView() {
        binding?.contentList?.layoutManager = LinearLayoutManager(context)
    }

    private fun loadTopics() {
        // A fresh list for each call; the observer appends on every emission, relying on
        // onTagSelected to clear it first.
        list = ArrayList()
        tags?.let { tagList ->
            if (tagList.isNotEmpty()) {
                // With no tags, selectedTagKey stays null and the request at the end of this
                // method is skipped, so no topics load.
                tagList[0].selected = true
                selectedTagKey = tagList[0].key
            }
        }
        // Using viewLifecycleOwner ties the observer to the view, so it stops when the view is
        // destroyed.
        viewModel?.getExamTopic()?.observe(viewLifecycleOwner) { topic ->
            if (topic != null) {
                // Re-syncs each tag to the current key; for example, after picking tag B, A
                // becomes unselected and B selected.
                tags?.forEach { tag ->
                    tag.selected = (selectedTagKey == tag.key)
                }
                // the tag row comes first, followed by the topic groups
                list.add(tags)
                val speakingTopics = topic.speaking_topics
                if (!speakingTopics.isNullOrEmpty()) {
                    // mark topics that the host activity already holds as selected
                    (context as? SurePassTopicSelectActivity)?.let { activity ->
                        val selectedItems = activity.getSelectedItems()
                        // Each held item is matched by topic_id against every item of every group,
                        // so an id that appears in two groups marks both.
                        if (selectedItems.isNotEmpty()) {
                            for (item in selectedItems) {
                                speakingTopics.forEach { speaking ->
                                    speaking.items.forEach { it ->
                                        if (item.topic_id == it.topic_id) {
                                            it.selected = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Stamps each item with this fragment's partType before the items reach the
                    // adapter and, through onItemSelected, the activity.
                    speakingTopics.forEach{speaking ->
                        speaking.items.forEach{ it ->
                            it.partType = partType
                        }
                    }
                    list.addAll(speakingTopics)
                }
                // A new adapter is created on every emission with the same list instance, and its
                // listener reads this fragment's current fields.
                adapter = SpeakingTopicAdapter3(context, list as ArrayList<Any>, object : SpeakingTopicAdapter3.SpeakingListener {
                    override fun onTagSelected(tag: ExamTag) {
                        list.clear()
                        selectedTagKey = tag.key
                        // The result arrives through the observer above, which refills the list
                        // cleared two lines earlier.
                        partType?.let { viewModel?.loadExamTopic(it, selectedTagKey!!) }
                    }
                    override fun onTagLimitReached() { showTooMuchDialog() }
                    override fun onItemSelected(topic: ExamTopicItem) {
                        (context as? SurePassTopicSelectActivity)?.updateSelectedTopic(topic)
                    }
                    override fun onOpenSelector() {
                        (context as? SurePassTopicSelectActivity)?.showSearchMode()
                    }
                })
                binding?.contentList?.adapter = adapter
            }
        }
        // Sends the first request, which needs both partType and a selected tag key; if either is
        // missing, nothing is requested.
        partType?.let { type ->
            selectedTagKey?.let { tagKey -> viewModel?.loadExamTopic(type, tagKey) }
        }
    }

    private var dialog: ToastDialogV3? = null

    /**
     * Builds a new dialog on each call and keeps only the latest one in dialog, which is the one
     * its button dismisses.
     */
    private fun showTooMuchDialog() {
        dialog =
            ToastDialogV3.Builder().setContext(context).setBtnStatus(273)
                .setContainsTitle(275)
                .setTitle(getString(R.string.tv_notice_title))
                .setMessage(context.getString(R.string.tv_sp_topic_to_much))
                .setMainBtnText(getString(R.string.tv_sure_ok_null))
                .setMainClickListener { dismissDialogOnClick(it) }.create()
        dialog?.show()
    }

    private fun dismissDialogOnClick(view: View?) {
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    private fun subscribeTopicSelection() {
        // Drops any earlier subscription first, so a recreated view leaves only one listener on
        // the bus.
        subscription?.unsubscribe()
        subscription = RxBus.getDefault().toObservable(TopicSelectedEvent::class.java)
            .subscribe { event ->
                if (event != null) {
                    val item = event.item
                    adapter?.let { adapter ->
                        if (!adapter.list.isNullOrEmpty()) {
                            adapter.list?.forEach { any ->
                                if (any is SpeakingTopic) {
                                    any.items.forEach { topicItem ->
                                        if (topicItem.topic_id == item.topic_id) {
                                            topicItem.selected = item.selected
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
    }

    companion object Factory {
        /**
         * The keys match those read in onCreateView, and the tag list may be null.
         */
        fun newInstance(part: String, list: ArrayList<ExamTag>?): PartTopicFragment {
            val partTopicFragment = PartTopicFragment()
            val bundle = Bundle()
            bundle.putSerializable("EXAM_PART_TYPE", part)
            bundle.putSerializable("EXAM_TAG", list)
            partTopicFragment.arguments = bundle
            return partTopicFragment
        }
    }
}
