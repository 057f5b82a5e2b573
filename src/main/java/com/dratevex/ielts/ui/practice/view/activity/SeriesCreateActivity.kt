/*
 * Edits an existing practice series: when the intent carries a positive "SERIES_ID", the view
 * model loads the series info and its question list, and LiveData observers fill the title and
 * content inputs and rebuild the question list. Removing a question goes through a confirm dialog
 * and the view model, and a saved change comes back as RxBus refresh events that reload the list.
 * Submitting checks the inputs and then calls saveSeries; a successful save reopens the detail
 * screen. Touch position and measured keyboard height are combined to scroll the focused area
 * above the soft keyboard, and back always asks for confirmation first.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivitySeriesCreateBinding
import analytics.EventTracker as Analytics
import app.practice.event.SeriesRefreshEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.practice.entity.SeriesQuestion
import com.dratevex.ielts.ui.practice.entity.SeriesSpeaking
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.listener.KeyboardUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import navigation.ActivityNavigator as PracticeRouter
import practice.viewmodel.SeriesAnswerViewModel
import app.practice.adapter.SeriesQuestionAdapter

class SeriesCreateActivity : BaseActivity() {
    private lateinit var binding: ActivitySeriesCreateBinding
    private var viewModel: SeriesAnswerViewModel? = null
    private var exitDialog: ToastDialogV2? = null
    private var deleteDialog: ToastDialogV2? = null
    private var questionAdapter: SeriesQuestionAdapter? = null
    /**
     * Null only if the activity has no intent; a missing extra gives -1, and every load,
     * save-follow-up and delete is guarded by id > 0.
     */
    private var seriesId: Int? = null
    private var seriesStatus: String? = null
    /**
     * Distance in pixels from the last touch to the bottom of the screen, written on every touch
     * by dispatchTouchEvent.
     */
    private var touchY = 0f
    /**
     * Screen height minus the visible window frame, refreshed on each global layout pass; 0 until
     * the first measurement.
     */
    private var keyboardHeight = 0
    /**
     * Rebuilt from speaking_id of each loaded question; sent to preview, checked before submit and
     * used for the at-least-one rule.
     */
    private var selectedQuestionIds = ArrayList<Int>()
    private var contentHasFocus = false

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardHeight()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        binding = ActivitySeriesCreateBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(SeriesAnswerViewModel::class.java)
        seriesId = intent?.getIntExtra("SERIES_ID", -1)
        setContentView(binding.root)
        initClickListeners()
        observeViewModel()
        observeSeriesUpdates()
        initKeyboardListeners()
        // The list and info are fetched only for a real id, so a missing extra (-1) leaves the
        // screen empty.
        seriesId?.let { id ->
            if (id > 0) {
                viewModel?.loadSeriesInfo(id)
                viewModel?.loadQuestions(id)
            }
        }
    }

    private fun initClickListeners() {
        applyStatusBarTopMargin(binding.header.toolbar)
        binding.header.titleText.text = context.getString(R.string.tv_series_edit_title)
        binding.header.backButton.setOnClickListener { showExitDialog() }
        binding.previewButton.setOnClickListener {
            bundle = Bundle().apply {
                putSerializable("SERIES_QUES", selectedQuestionIds)
                putSerializable("SERIES_ID", seriesId)
            }
            PracticeRouter.openPreview(context, bundle)
        }
        binding.submitButton.setOnClickListener {
            Analytics.trackEvent(context, "1001107")
            val title = binding.titleInput.text.toString().trim()
            // Title and content empty give the same prompt; checks run in order title, content,
            // then selected questions, and stop at the first failure.
            if (TextUtils.isEmpty(title)) {
                toastUtils.shortToast(context.getString(R.string.tv_series_plz_input_content))
                return@setOnClickListener
            }
            val content = binding.contentInput.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                toastUtils.shortToast(context.getString(R.string.tv_series_plz_input_content))
                return@setOnClickListener
            }
            if (selectedQuestionIds.isEmpty()) {
                toastUtils.shortToast(context.getString(R.string.tv_series_plz_select_ques))
                return@setOnClickListener
            }
            // Nothing is saved when seriesId is null; the result arrives through the saveResult
            // and saveEvent observers.
            seriesId?.let { id -> viewModel?.saveSeries(id, title, content) }
        }
        binding.contentInput.setOnFocusChangeListener { _, hasFocus ->
            contentHasFocus = hasFocus
        }
    }

    private fun observeViewModel() {
        viewModel?.seriesInfo?.observe(this) { info ->
            info ?: return@observe
            seriesStatus = info.status
            binding.titleInput.setText(info.title)
            if (TextUtils.isEmpty(info.content)) {
                binding.contentInput.hint = context.getString(R.string.tv_series_content_hint)
            } else {
                binding.contentInput.setText(info.content)
            }
        }
        // Each non-empty emission creates a new adapter and layout manager, so the list is fully
        // replaced rather than patched.
        viewModel?.questionList?.observe(this) { questions ->
            if (questions.isNullOrEmpty()) {
                selectedQuestionIds.clear()
                binding.selectedCountText.text = context.getString(R.string.tv_series_has_select_count).format(0)
                questionAdapter?.clearList()
                questionAdapter?.notifyDataSetChanged()
                return@observe
            }
            selectedQuestionIds.clear()
            questions.forEach {
                selectedQuestionIds.add(it.speaking_id)
            }
            binding.selectedCountText.text = context.getString(R.string.tv_series_has_select_count).format(selectedQuestionIds.size)
            binding.questionList.layoutManager = LinearLayoutManager(context)
            questionAdapter = SeriesQuestionAdapter(
                context,
                questions,
                2,
                QuestionClickListener(this)
            )
            binding.questionList.adapter = questionAdapter
        }
        viewModel?.saveResult?.observe(this) { saved ->
            if (saved == true) {
                // Posts refresh=false so the subscriber in observeSeriesUpdates does not reload
                // this closing screen, then finishes this screen and any SeriesDetailActivity and
                // opens a new detail screen for the same id.
                RxBus.getDefault().post(SeriesRefreshEvent(false))
                appManager.finishActivity(this)
                appManager.finishActivity(SeriesDetailActivity::class.java)
                bundle = Bundle().apply {
                    putSerializable("SERIES_ID", seriesId)
                }
                PracticeRouter.openSeriesDetail(context, bundle)
            }
        }
        viewModel?.saveEvent?.observe(this) { event ->
            if (event == true) {
                // A refresh=true event is also received by this activity's own subscriber, which
                // reloads the question list after a change.
                RxBus.getDefault().post(SeriesRefreshEvent(true))
            }
        }
    }

    private fun observeSeriesUpdates() {
        // The subscription is stored in the base class field; events without refresh=true are
        // ignored.
        subscription = RxBus.getDefault().toObservable(SeriesRefreshEvent::class.java)
            .subscribe { event ->
                if (event != null && event.refresh) {
                    seriesId?.let { id ->
                        if (id > 0) {
                            viewModel?.loadQuestions(id)
                        }
                    }
                }
            }
    }

    inner class QuestionClickListener(private val activity: SeriesCreateActivity) : SeriesQuestionAdapter.SeriesQuestionListener {
        override fun onQuestionClick(ques: SeriesQuestion) {
            // Removing is refused while one or fewer questions remain, unless the series status is
            // exactly "draft", which may become empty.
            if (selectedQuestionIds.size <= 1 && "draft" != seriesStatus) {
                toastUtils.shortToast(activity.getString(R.string.tv_series_at_list_one_ques))
                return
            }
            activity.showDeleteConfirm(ques.id)
        }

        override fun onSpeakingClick(ques: SeriesSpeaking) {
        }
    }

    private fun showDeleteConfirm(questionId: Int) {
        // A new dialog is built on every request; the main button cancels and the secondary button
        // deletes the given question.
        deleteDialog = ToastDialogV2.Builder()
            .setContext(context)
            .setBtnStatus(274)
            .setContainsTitle(275)
            .setTitle(getString(R.string.tv_notice_title))
            .setMessage(getString(R.string.tv_sure_to_delete_mock_record))
            .setMainBtnText(getString(R.string.tv_cancel_null))
            .setSecondaryBtnText(getString(R.string.tv_delete_null))
            .setMainClickListener { dismissDeleteDialog() }
            .setSecondaryClickListener { confirmDelete(questionId) }
            .create()
        deleteDialog?.show()
    }

    private fun dismissDeleteDialog() {
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }

    /**
     * The dialog is dismissed even when no delete is sent because seriesId is missing or not
     * positive.
     */
    private fun confirmDelete(questionId: Int) {
        seriesId?.let { id ->
            if (id > 0) {
                viewModel?.deleteQuestion(id, questionId)
            }
        }
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
        }
    }

    /**
     * Two sources run together: the layout listener keeps keyboardHeight current, and the
     * soft-input callback reacts to the keyboard opening or closing.
     */
    private fun initKeyboardListeners() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            val layoutParams = binding.questionList.layoutParams as ConstraintLayout.LayoutParams
            // With the keyboard open the list gets a 360dp bottom margin so it can scroll above
            // the keyboard; when closed it returns to 96dp.
            if (height > 0) {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 360f)
                scrollToInput()
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 96f)
            }
            binding.questionList.layoutParams = layoutParams
        }
    }

    private fun updateKeyboardHeight() {
        val rect = Rect()
        // The visible frame shrinks when the keyboard opens; e.g. a 2000px screen with a 1200px
        // visible frame gives keyboardHeight 800.
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val availableHeight = rect.height()
        val rootHeight = ScreenUtil.getScreenHeight(context)
        keyboardHeight = rootHeight - availableHeight
    }

    // Scrolls the touched position above the soft keyboard, assuming 800px when its height is not known yet
    private fun scrollToInput() {
        val target = if (keyboardHeight == 0) 800 else keyboardHeight
        // Example: keyboardHeight 800 and touchY 470 give delta 330, scrolling down 330px; a touch
        // high on screen with touchY 1770 gives -970 and scrolls up.
        val delta = target - touchY
        // The post runs after the soft-input callback has set the new bottom margin, so the scroll
        // applies to the resized layout.
        Handler().postDelayed({
            smoothScrollBy(delta)
        }, 50)
    }

    private fun smoothScrollBy(amount: Float) {
        binding.scrollView.smoothScrollBy(0, amount.toInt())
    }

    private fun showExitDialog() {
        // The dialog is cached while open; both button handlers clear it so the next back press
        // builds it again.
        if (exitDialog == null) {
            exitDialog = ToastDialogV2.Builder()
                .setContext(this)
                .setBtnStatus(274)
                .setContainsTitle(275)
                .setTitle(context.getString(R.string.tv_notice_title))
                .setMessage(context.getString(R.string.tv_series_back_notice))
                .setMainBtnText(context.getString(R.string.tv_cancel_null))
                .setSecondaryBtnText(context.getString(R.string.tv_series_sure_back))
                .setMainClickListener { dismissExitDialog() }
                .setSecondaryClickListener { confirmExit() }
                .create()
        }
        // Not shown while the activity is finishing or when already visible, so repeated back
        // presses do not stack dialogs.
        if (!isFinishing && !exitDialog!!.isShowing) {
            exitDialog?.show()
        }
    }

    private fun dismissExitDialog() {
        if (exitDialog!!.isShowing) {
            exitDialog?.dismiss()
        }
        exitDialog = null
    }

    private fun confirmExit() {
        if (exitDialog!!.isShowing) {
            exitDialog?.dismiss()
        }
        exitDialog = null
        // Finishing goes through appManager instead of the default back handling, which onKeyDown
        // never reaches for the back key.
        appManager.finishActivity(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            val screenHeight = ScreenUtil.getScreenHeight(context)
            // Stores the distance from the touch, pushed 30px lower, to the screen bottom; e.g.
            // screen 2000 and y 1500 give 470. The event is still dispatched normally.
            touchY = (screenHeight - (it.y + 30)).toFloat()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning false without calling super keeps the back key from closing the screen;
            // only the dialog's confirm button finishes it.
            showExitDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
