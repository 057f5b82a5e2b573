/*
 * Lets the user write an answer to a series question, either a regular question or a speaking
 * item, and submit it. onCreate reads ids and draft text from the intent, wires views and
 * observers, registers keyboard tracking, and then asks the view model to load the question.
 * Loaded question data fills the title, text, draft and an optional detail list, and submit sends
 * the trimmed text plus the adapter's list to the matching create call. When an answer comes back,
 * the screen posts a refresh event, opens the answer detail screen and finishes itself. The last
 * touch position and the measured keyboard height are shared state that decides how far the input
 * scrolls when the keyboard opens.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SeriesAnswerCreateBinding
import analytics.EventTracker as Analytics
import app.practice.event.SeriesRefreshEvent
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.utils.DensityUtils
import com.dratevex.ielts.utils.ScreenUtil
import com.dratevex.ielts.utils.listener.KeyboardUtils
import com.dratevex.ielts.weight.dialog.ToastDialogV2
import navigation.ActivityNavigator as PracticeRouter
import practice.viewmodel.SeriesAnswerViewModel
import app.practice.adapter.DetailAdapter

class SeriesAnswerCreateActivity: BaseActivity() {

    private var viewBinding: SeriesAnswerCreateBinding? = null
    private var viewModel: SeriesAnswerViewModel? = null
    private var backDialog: ToastDialogV2? = null

    /**
     * Ids become -1 when their extra is missing and null only when there is no intent, so every
     * use checks both null and > 0.
     */
    private var seriesId: Int? = null
    private var seriesQuesId: Int? = null
    private var seriesContent: String? = null
    private var speakingId: Int? = null

    private var detailAdapter: DetailAdapter? = null
    // Distance from the last touch point to the bottom of the screen
    private var touchBottomOffset: Float = 0F
    /**
     * Screen height minus the visible frame height, e.g. 2000 - 1200 = 800 px; it stays 0 until
     * the first global layout pass.
     */
    private var keyboardHeight: Int = 0
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val visibleHeight: Int = rect.height()
        keyboardHeight = ScreenUtil.getScreenHeight(context) - visibleHeight
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // event.y is relative to the window, and the extra 30 px adds a margin, e.g. screen
            // 2000 and touch at y 1500 gives an offset of 470.
            touchBottomOffset = ScreenUtil.getScreenHeight(context) - (event.y + 30)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true)
        viewBinding = SeriesAnswerCreateBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[SeriesAnswerViewModel::class.java]
        seriesId = intent?.getIntExtra("SERIES_ID", -1)
        seriesQuesId = intent?.getIntExtra("SERIES_QUES_ID", -1)
        speakingId = intent?.getIntExtra("SERIES_SPEAKING_ID", -1)
        seriesContent = intent?.getStringExtra("SERIES_CONTENT")
        setContentView(viewBinding!!.root)
        bindViews()
        observeViewModel()
        registerKeyboardListener()

        seriesId?.let {
            if (it > 0) {
                // A positive question id takes precedence over the speaking id, and nothing loads
                // unless seriesId is positive.
                if (seriesQuesId != null && seriesQuesId!! > 0) {
                    viewModel?.loadQuestion(seriesId!!, seriesQuesId!!)
                } else if (speakingId != null && speakingId!! > 0) {
                    viewModel?.loadSpeakingQuestion(seriesId!!, speakingId!!)
                }
            }
        }
    }

    private fun registerKeyboardListener() {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            val params = viewBinding?.contentInput?.layoutParams as ConstraintLayout.LayoutParams
            if (height > 0) {
                params.bottomMargin = DensityUtils.dp2px(context, 360f)
                scrollToInput()
            } else {
                params.bottomMargin = DensityUtils.dp2px(context, 96f)
            }
            viewBinding?.contentInput?.layoutParams = params
        }
    }

    private fun bindViews() {
        viewBinding?.titleBar.let {
            applyStatusBarTopMargin(it?.titleLayout)
            // The intent's draft is shown at once, and a non-empty synopsis from the loaded
            // question replaces it later.
            viewBinding?.contentInput?.setText(seriesContent)
            it?.titleText?.setText(context.getString(R.string.tv_series_answer_title))
            it?.backButton?.setOnClickListener {
                showBackDialog()
            }
        }

        viewBinding?.submitButton?.setOnClickListener {
            Analytics.trackEvent(context, "1001109")
            val content = viewBinding?.contentInput?.text?.toString()?.trim()
            // The text is trimmed first, so a whitespace-only entry counts as empty and is
            // rejected with a toast.
            if (TextUtils.isEmpty(content)) {
                toastUtils.shortToast(getString(R.string.tv_series_plz_input_syno))
                return@setOnClickListener
            }
            // This uses the same precedence as loading, and if neither id is positive the tap does
            // nothing.
            if (seriesId != null && seriesId!! > 0) {
                if (seriesQuesId != null && seriesQuesId!! > 0) {
                    viewModel?.createAnswer(
                        seriesId!!,
                        seriesQuesId!!,
                        viewBinding?.contentInput?.text?.toString()?.trim()!!,
                        detailAdapter?.list
                    )
                } else if (speakingId != null && speakingId!! > 0) {
                    viewModel?.createSpeakingAnswer(
                        seriesId!!,
                        speakingId!!,
                        viewBinding?.contentInput?.text?.toString()?.trim()!!,
                        detailAdapter?.list
                    )
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel?.questionData?.observe(this) { model ->
            model?.let {
                viewBinding?.questionTitle?.setText(it.title)
                viewBinding?.questionText?.setText(it.text)
                // An empty synopsis leaves the current input text untouched.
                if (!TextUtils.isEmpty(it.synopsis)) {
                    viewBinding?.contentInput?.setText(it.synopsis)
                }
                if (it.details != null && it.details!!.isNotEmpty()) {
                    viewBinding?.detailsHeader?.visibility = View.VISIBLE
                    viewBinding?.detailList?.visibility = View.VISIBLE
                    viewBinding?.detailsFooter?.visibility = View.VISIBLE
                    // Each emission builds a fresh layout manager and adapter, so the submitted
                    // list always comes from the latest question data.
                    viewBinding?.detailList?.layoutManager = LinearLayoutManager(context)
                    detailAdapter = DetailAdapter(
                        context,
                        it.details,
                        true
                    )
                    viewBinding?.detailList?.adapter = detailAdapter
                } else {
                    viewBinding?.detailsHeader?.visibility = View.GONE
                    viewBinding?.detailList?.visibility = View.GONE
                    viewBinding?.detailsFooter?.visibility = View.GONE
                }
            }
        }

        viewModel?.answerData?.observe(this) { model ->
            model?.let {
                // Listeners are told to refresh, and any open detail screen is closed before a new
                // one is opened, so only one detail screen remains.
                RxBus.getDefault().post(SeriesRefreshEvent(true))
                appManager.finishActivity(SeriesAnswerDetailActivity::class.java)

                bundle = Bundle()
                // These keys match the ones onCreate reads, and SERIES_ID here carries
                // speaking_fusion_id from the answer.
                bundle.putSerializable("SERIES_ID", it.speaking_fusion_id)
                bundle.putSerializable("SERIES_QUES_ID", it.question_id)
                bundle.putSerializable("SERIES_DETAIL_FROM", 36)
                PracticeRouter.openSeriesAnswerDetail(context, bundle)
                // Finishing here means back from the detail screen does not return to this editor.
                appManager.finishActivity(this@SeriesAnswerCreateActivity)
            }
        }
    }

    // Scrolls the input above the keyboard, assuming 800px until the keyboard height is measured
    private fun scrollToInput() {
        // Before measurement the keyboard is assumed to be 800 px, e.g. 800 - 470 = 330 px of
        // scroll; if the touch was closer to the bottom than the keyboard height, the value turns
        // negative and the view scrolls up.
        val length = (if (keyboardHeight == 0) 800 else keyboardHeight) - touchBottomOffset
        // The scroll runs 50 ms after the keyboard callback rather than inside it, after the
        // margin change has been requested.
        Handler().postDelayed({
            viewBinding?.scrollView?.smoothScrollBy(0, length.toInt())
        }, 50)
    }

    private fun showBackDialog() {
        // The dialog is built lazily and cached; both buttons dismiss it and clear the field, so
        // the next back press builds a new one.
        if (backDialog == null) {
            backDialog = ToastDialogV2.Builder().setContext(this)
                .setBtnStatus(274)
                .setContainsTitle(275)
                .setTitle(context.getString(R.string.tv_notice_title))
                .setMessage(context.getString(R.string.tv_series_back_notice))
                .setMainBtnText(context.getString(R.string.tv_cancel_null))
                .setSecondaryBtnText(context.getString(R.string.tv_series_sure_back))
                .setMainClickListener { click ->
                    if (backDialog!!.isShowing) {
                        backDialog?.dismiss()
                    }
                    backDialog = null
                }
                .setSecondaryClickListener { click ->
                    if (backDialog!!.isShowing) {
                        backDialog?.dismiss()
                    }
                    backDialog = null
                    // Only this confirm button actually closes the editor, which discards the
                    // unsent text.
                    appManager.finishActivity(this)
                }
                .create()
        }
        // This guard avoids showing the dialog on a finishing activity or showing it twice.
        if (!isFinishing && !backDialog!!.isShowing) backDialog?.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always intercepted without calling super, so the system never finishes
        // the activity directly and the dialog is the only way out.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showBackDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
