/*
 * Routes page openings for the app. Each entry either starts one activity class through an
 * explicit Intent from the given Context, hands that Intent to a caller's ActivityResultLauncher
 * for pages that return a result, or delegates to another entry, so many names share one target.
 * start, navigate and openSeriesDetail pick the target from which keys the Bundle contains. Bundle
 * values are passed through and never read. @JvmStatic makes each entry callable as a static from
 * Java, but default arguments get no Java overloads, so Java callers pass the Bundle themselves.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.dratevex.ielts.ui.aichat.view.activity.AIChatActivity
import com.dratevex.ielts.ui.aichat.view.activity.AIIeltsModelActivity
import com.dratevex.ielts.ui.aichat.view.activity.AIReportActivity
import com.dratevex.ielts.ui.aichat.view.activity.AIFriendSelectActivity
import com.dratevex.ielts.ui.home.view.activity.ChoiceAreaCodeActivity
import com.dratevex.ielts.ui.home.view.activity.DeleteAccountActivity
import com.dratevex.ielts.ui.home.view.activity.LoginActivity
import com.dratevex.ielts.ui.home.view.activity.MainActivity
import com.dratevex.ielts.ui.home.view.activity.UserInfoActivity
import com.dratevex.ielts.ui.practice.view.activity.FollowPlayActivity
import com.dratevex.ielts.ui.practice.view.activity.FollowRecordActivity
import com.dratevex.ielts.ui.practice.view.activity.Mp3ListActivity
import com.dratevex.ielts.ui.practice.view.activity.Mp3PlayActivity
import com.dratevex.ielts.ui.home.view.activity.VipCenterActivity
import com.dratevex.ielts.ui.mock.view.activity.MockAnswerDetailActivity
import com.dratevex.ielts.ui.mock.view.activity.MockListActivity
import com.dratevex.ielts.ui.mock.view.activity.MockScoreActivity
import com.dratevex.ielts.ui.mock.view.activity.MockTestActivity
import com.dratevex.ielts.ui.mock.view.activity.MyMockListActivity
import com.dratevex.ielts.ui.home.view.activity.VipHistoryActivity
import com.dratevex.ielts.ui.home.view.activity.VipShareActivity
import com.dratevex.ielts.ui.home.view.activity.VipShareListActivity
import com.dratevex.ielts.ui.practice.view.activity.AIAnswerCreateActivity
import com.dratevex.ielts.ui.practice.view.activity.AIAnswerCreatingActivity
import com.dratevex.ielts.ui.practice.view.activity.CollectWordDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.MyCollectActivity
import com.dratevex.ielts.ui.practice.view.activity.AnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.PartListActivity
import com.dratevex.ielts.ui.practice.view.activity.PartMainActivity
import com.dratevex.ielts.ui.practice.view.activity.PracticeActivity
import com.dratevex.ielts.ui.practice.view.activity.QuesSearchActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingListActivity
import com.dratevex.ielts.ui.practice.view.activity.ReadingPracticeActivity
import com.dratevex.ielts.ui.practice.view.activity.SeriesAnswerCreateActivity
import com.dratevex.ielts.ui.practice.view.activity.SeriesAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.SeriesCreateActivity
import com.dratevex.ielts.ui.practice.view.activity.SeriesDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.SeriesQuesListActivity
import com.dratevex.ielts.ui.practice.view.activity.SeriesSelectActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassAddressActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassAddressAddActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassAddressSearchActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassCreateActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassListActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassPartCreateActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassQuestionChoiceActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassRecordActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassTopicNewActivity
import com.dratevex.ielts.ui.practice.view.activity.SurePassTopicSelectActivity
import com.dratevex.ielts.ui.practice.view.activity.TopicDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.WritingAIArticleActivity
import com.dratevex.ielts.ui.practice.view.activity.WritingAnswerDetailActivity
import com.dratevex.ielts.ui.practice.view.activity.WritingAnswerScoredActivity
import com.dratevex.ielts.ui.practice.view.activity.WritingPracticeActivity

/**
 * 页面跳转统一入口
 */
object ActivityNavigator {

    /**
     * Starts MainActivity with no extras. startOnAppBack reaches the same page but can forward a
     * Bundle.
     */
    @JvmStatic
    fun startMain(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    /** 回到首页，再按 bundle 前往：{AI_MODEL, AI_CHARACTER_ID, AI_CHARACTER_NAME} AI 聊天，{TO_LOGIN} 登录 */
    @JvmStatic
    fun startOnAppBack(context: Context, bundle: Bundle? = null) = launch(context, MainActivity::class.java, bundle)

    // 账号：登录、区号选择、个人信息、注销
    @JvmStatic
    fun startLogin(context: Context) {
        // Starts LoginActivity with no extras. openLogin, toLogin, startLoginActivity and the
        // Context.openLogin extension all end here, so changing the login target here changes all
        // of them.
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    @JvmStatic
    fun openLogin(context: Context) = startLogin(context)

    @JvmStatic
    fun toLogin(context: Context) = startLogin(context)

    @JvmStatic
    fun startLoginActivity(context: Context) = startLogin(context)

    /**
     * The picker is started through the caller's launcher so that its result returns to that
     * caller. A null launcher starts nothing and reports nothing.
     */
    @JvmStatic
    fun launchAreaCodeSelect(context: Context, launcher: ActivityResultLauncher<Intent>?) {
        launcher?.launch(Intent(context, ChoiceAreaCodeActivity::class.java))
    }

    @JvmStatic
    fun toUserInfo(context: Context) {
        context.startActivity(Intent(context, UserInfoActivity::class.java))
    }

    @JvmStatic
    fun openDeleteAccount(context: Context) {
        context.startActivity(Intent(context, DeleteAccountActivity::class.java))
    }

    // 跟读：{FOLLOW_CONTENT, FOLLOW_AUDIO_URL}
    @JvmStatic
    fun openFollow(context: Context, bundle: Bundle? = null) {
        // Extras come from bundle ?: Bundle(), so FollowRecordActivity always gets a non-null,
        // possibly empty extras Bundle. Pages started through launch with a null bundle get null
        // extras instead.
        context.startActivity(Intent(context, FollowRecordActivity::class.java).putExtras(bundle ?: Bundle()))
    }

    /**
     * Starts FollowPlayActivity, using the same non-null extras rule as openFollow.
     */
    @JvmStatic
    fun openFollowRecordResult(context: Context, bundle: Bundle? = null) {
        context.startActivity(Intent(context, FollowPlayActivity::class.java).putExtras(bundle ?: Bundle()))
    }

    // 听力模式：话题列表；播放页 {PART_TYPE, TOPIC_TAG, TOPIC_FILTER?, TOPIC_ID, SPEAKING_ID?}
    @JvmStatic
    fun openTest(context: Context) {
        context.startActivity(Intent(context, Mp3ListActivity::class.java))
    }

    /**
     * Starts Mp3PlayActivity, not TopicDetailActivity. TopicDetailActivity is reached through
     * startShowAnswerActivity and toAiAnswerCreate.
     */
    @JvmStatic
    fun startTopicDetail(context: Context, bundle: Bundle? = null) {
        context.startActivity(Intent(context, Mp3PlayActivity::class.java).putExtras(bundle ?: Bundle()))
    }

    // 会员中心（各页面的入口名不同，都打开 VipCenterActivity）
    @JvmStatic
    fun openVipPage(context: Context) {
        // The single target for the six VIP aliases below and for openMoreFreeCards, all of which
        // open VipCenterActivity with no extras.
        context.startActivity(Intent(context, VipCenterActivity::class.java))
    }

    @JvmStatic
    fun toVip(context: Context) = openVipPage(context)

    @JvmStatic
    fun toVipPage(context: Context) = openVipPage(context)

    @JvmStatic
    fun openVip(context: Context) = openVipPage(context)

    @JvmStatic
    fun toVipCenter(context: Context) = openVipPage(context)

    @JvmStatic
    fun startVipActivity(context: Context) = openVipPage(context)

    @JvmStatic
    fun startVipPage(context: Context) = openVipPage(context)

    // 礼物中心：邀请/受邀奖励明细
    @JvmStatic
    fun startEarnActivity(context: Context) {
        // Starts VipShareListActivity. VipShareActivity itself is opened by the openSharing
        // extension at the end of the file.
        context.startActivity(Intent(context, VipShareListActivity::class.java))
    }

    /**
     * Extras are copied only when bundle is non-null, so a null bundle leaves the started page's
     * extras null rather than empty.
     */
    private fun launch(context: Context, intent: Intent, bundle: Bundle?) {
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // No Intent flags are set, so the Context's own task and the target's manifest launch mode
        // decide where the page lands.
        context.startActivity(intent)
    }

    /**
     * The Class form used by the one-line entries. It builds the explicit Intent and defers to the
     * Intent form.
     */
    private fun launch(context: Context, cls: Class<*>, bundle: Bundle?) =
        launch(context, Intent(context, cls), bundle)

    /* ---------- 口语/写作话题 ---------- */

    /** 话题列表 {TOPIC_TYPE speaking/writing, AI_MODEL} */
    @JvmStatic
    fun openTopic(context: Context, bundle: Bundle? = null) = launch(context, PartMainActivity::class.java, bundle)

    /** 话题下的题目 {TOPIC_ID, AI_MODEL} */
    @JvmStatic
    fun open(context: Context, bundle: Bundle? = null) = launch(context, PartListActivity::class.java, bundle)

    /**
     * Same target and bundle handling as open: PartListActivity.
     */
    @JvmStatic
    fun openSpeakingTopic(context: Context, bundle: Bundle? = null) = launch(context, PartListActivity::class.java, bundle)

    /** 搜索 {TOPIC_TYPE speaking_topic/writing, AI_MODEL, PART_TYPE} */
    @JvmStatic
    fun startSearch(context: Context, bundle: Bundle? = null) = launch(context, QuesSearchActivity::class.java, bundle)

    /**
     * Starts the search page with no extras at all, so none of the keys listed for startSearch are
     * present.
     */
    @JvmStatic
    fun openEssay(context: Context) = launch(context, QuesSearchActivity::class.java, null)

    /** 题目解析与参考答案 {SPEAKING_ID, TITLE_P, PART_TYPE} */
    @JvmStatic
    fun startShowAnswerActivity(context: Context, bundle: Bundle? = null) =
        launch(context, TopicDetailActivity::class.java, bundle)

    /* ---------- 写作：范文、作答、评分 ---------- */

    /** AI 范文 {WRITING_ID, QUESTION_TITLE} */
    @JvmStatic
    fun openWritingDemo(context: Context, bundle: Bundle? = null) =
        launch(context, WritingAIArticleActivity::class.java, bundle)

    /** 未出分的作答：开始评分、等待评分 {ANSWER_ID, QUESTION_TITLE, TASK_TYPE_INTENT, START_SCORING} */
    @JvmStatic
    fun startAnswerPage(context: Context, bundle: Bundle? = null) =
        launch(context, WritingAnswerDetailActivity::class.java, bundle)

    /** 已出分的作答：各项得分 {ANSWER_ID, QUESTION_TITLE, TASK_TYPE_INTENT, AI_ANSWER_STATUS} */
    @JvmStatic
    fun startCompletedAnswerPage(context: Context, bundle: Bundle? = null) =
        launch(context, WritingAnswerScoredActivity::class.java, bundle)

    /**
     * Alias of startCompletedAnswerPage, so both names open WritingAnswerScoredActivity.
     */
    @JvmStatic
    fun openWritingScoreDetail(context: Context, bundle: Bundle? = null) = startCompletedAnswerPage(context, bundle)

    /** 免费评分卡用完：去会员中心 */
    @JvmStatic
    fun openMoreFreeCards(context: Context) = openVipPage(context)

    /* ---------- 口语、写作练习与机经入口 ---------- */

    /** 口语练习 {SPEAKING_ID, AI_MODEL} */
    @JvmStatic
    fun openSpeaking(context: Context, bundle: Bundle? = null) = launch(context, PracticeActivity::class.java, bundle)

    /** 以引导/讨论模式和 AI 练这道题 {SPEAKING_ID, AI_MODEL} */
    @JvmStatic
    fun openSpeakingWithModel(context: Context, bundle: Bundle? = null) = openAiChat(context, bundle)

    /** 写作练习 {INTENT_PARAM: WritingParam} */
    @JvmStatic
    fun startWritingDetail(context: Context, bundle: Bundle? = null) =
        launch(context, WritingPracticeActivity::class.java, bundle)

    /**
     * Identical to startWritingDetail: same WritingPracticeActivity, same bundle.
     */
    @JvmStatic
    fun openWriting(context: Context, bundle: Bundle? = null) = launch(context, WritingPracticeActivity::class.java, bundle)

    /** 机经回忆列表 {TOPIC_ID, PART_TYPE} */
    @JvmStatic
    fun openExamRecallList(context: Context, bundle: Bundle? = null) =
        launch(context, SurePassListActivity::class.java, bundle)

    /** 还没有机经回忆：新建 {TOPIC_ID} */
    @JvmStatic
    fun openExamRecallEmpty(context: Context, bundle: Bundle? = null) =
        launch(context, SurePassPartCreateActivity::class.java, bundle)

    /* ---------- 机经回忆 ---------- */

    /** 我的机经回忆 */
    @JvmStatic
    fun startRecordActivity(context: Context) = launch(context, SurePassRecordActivity::class.java, null)

    /**
     * Alias of startRecordActivity, which opens SurePassRecordActivity with no extras.
     */
    @JvmStatic
    fun startSurePassList(context: Context) = startRecordActivity(context)

    /** 新建/编辑机经回忆 {EXAM_PAGE_TYPE 1 新建/2 编辑, EXAM_ID, EXAM_OUT_OF_TOPIC} */
    @JvmStatic
    fun startExamActivity(context: Context, bundle: Bundle? = null) =
        launch(context, SurePassCreateActivity::class.java, bundle)

    /**
     * Alias of startExamActivity, which opens SurePassCreateActivity.
     */
    @JvmStatic
    fun toExamPage(context: Context, bundle: Bundle? = null) = startExamActivity(context, bundle)

    /**
     * This public launch(context, bundle) overload opens SurePassCreateActivity. It differs from
     * the private launch overloads only by its parameter list, so dropping the Class or Intent
     * argument from a launch call inside this object silently switches to this page.
     */
    @JvmStatic
    fun launch(context: Context, bundle: Bundle?) = startExamActivity(context, bundle)

    /** 选择一条草稿继续写 {EXAM_CREATE_TYPE 3} */
    @JvmStatic
    fun startExamCreateActivity(context: Context, bundle: Bundle? = null) = openExamRecallList(context, bundle)

    /** 为本题快速新建回忆 {TOPIC_ID, SPEAKING_ID} */
    @JvmStatic
    fun toSpeakingTopicPage(context: Context, bundle: Bundle? = null) = openExamRecallEmpty(context, bundle)

    /** 勾选考到的题目 {EXAM_INFO, EXAM_SELECT_TOPICS, EXAM_SINGLE_TOPIC, EXAM_TO_DETAIL, EXAM_NEW_TOPIC} */
    @JvmStatic
    fun toSelectTopicsPage(context: Context, bundle: Bundle? = null) =
        launch(context, SurePassQuestionChoiceActivity::class.java, bundle)

    /**
     * openExamDetail, startEditTopicRecall and navigateToExam all open
     * SurePassQuestionChoiceActivity through toSelectTopicsPage.
     */
    @JvmStatic
    fun openExamDetail(context: Context, bundle: Bundle? = null) = toSelectTopicsPage(context, bundle)

    @JvmStatic
    fun startEditTopicRecall(context: Context, bundle: Bundle? = null) = toSelectTopicsPage(context, bundle)

    @JvmStatic
    fun navigateToExam(context: Context, bundle: Bundle? = null) = toSelectTopicsPage(context, bundle)

    /** 选择考场话题 {EXAM_INFO, EXAM_NEW_TOPIC, EXAM_SELECT_TOPICS} */
    @JvmStatic
    fun startSelectTopic(context: Context, bundle: Bundle? = null) =
        launch(context, SurePassTopicSelectActivity::class.java, bundle)

    /** 题库外的话题 {NEW_PART, NEW_PART_LIST, NEW_SEARCH_TEXT, EXAM_ID, EXAM_EDIT_NEW_TOPIC} */
    @JvmStatic
    fun startEditNewTopic(context: Context, bundle: Bundle? = null) =
        launch(context, SurePassTopicNewActivity::class.java, bundle)

    /**
     * Unlike startSelectAddress, the bundle here is non-null and passed as is. A null launcher
     * starts nothing, and any result goes to whoever owns the launcher.
     */
    @JvmStatic
    fun navigateToNewTopic(context: Context, bundle: Bundle, launcher: ActivityResultLauncher<Intent>?) =
        launcher?.launch(Intent(context, SurePassTopicNewActivity::class.java).putExtras(bundle))

    /** 选择考点，结果 {SP_ADDRESS, SP_ADDRESS_TYPE} {SP_EXAM_TYPE} */
    @JvmStatic
    fun startSelectAddress(context: Context, bundle: Bundle?, launcher: ActivityResultLauncher<Intent>?) =
        launcher?.launch(Intent(context, SurePassAddressActivity::class.java).putExtras(bundle ?: Bundle()))

    /**
     * Alias of startSelectAddress, with the same empty-bundle fallback and null-launcher handling.
     */
    @JvmStatic
    fun openAddressPicker(context: Context, bundle: Bundle?, launcher: ActivityResultLauncher<Intent>?) =
        startSelectAddress(context, bundle, launcher)

    /** 搜索考点 {SP_EXAM_TYPE} */
    @JvmStatic
    fun startForResult(context: Context, bundle: Bundle?, launcher: ActivityResultLauncher<Intent>?) =
        launcher?.launch(Intent(context, SurePassAddressSearchActivity::class.java).putExtras(bundle ?: Bundle()))

    /** 添加考点 {SP_EXAM_TYPE} */
    @JvmStatic
    fun openAddLocation(context: Context, bundle: Bundle?, launcher: ActivityResultLauncher<Intent?>?) =
        launcher?.launch(Intent(context, SurePassAddressAddActivity::class.java).putExtras(bundle ?: Bundle()))

    /** 用自己的思路生成 AI 答案 {PART_TYPE, SPEAKING_ID, USER_TEXT, QUESTION_TITLE, TITLE_P} */
    @JvmStatic
    fun toSpeakingPractice(context: Context, bundle: Bundle? = null) =
        launch(context, AIAnswerCreateActivity::class.java, bundle)

    /** 口语评分报告 {ANSWER_ID, SPEAKING_ID, TITLE_P} */
    @JvmStatic
    fun startScoreActivity(context: Context, bundle: Bundle? = null) = launch(context, AnswerDetailActivity::class.java, bundle)

    /** 本题的机经回忆 {TOPIC_ID, SPEAKING_ID, PART_TYPE} */
    @JvmStatic
    fun startExamRecallActivity(context: Context, bundle: Bundle? = null) = openExamRecallList(context, bundle)

    /** 还没有机经回忆：新建 {TOPIC_ID, SPEAKING_ID} */
    @JvmStatic
    fun startExamTopicActivity(context: Context, bundle: Bundle? = null) = openExamRecallEmpty(context, bundle)

    /** 练习页横幅：和 AI 伙伴练这道题 {SPEAKING_ID} */
    @JvmStatic
    fun startBannerActivity(context: Context, bundle: Bundle? = null) =
        launch(context, AIIeltsModelActivity::class.java, bundle)

    /** 举报 {REPORT_ID, REPORT_CONTENT, REPORT_TYPE} */
    @JvmStatic
    fun toReport(context: Context, bundle: Bundle? = null) =
        launch(context, AIReportActivity::class.java, bundle)

    /* ---------- AI 伙伴 ---------- */

    /** AI 伙伴聊天 {AI_MODEL character/guide/discuss, SPEAKING_ID, AI_CHARACTER_ID, AI_CHARACTER_NAME} */
    @JvmStatic
    fun openAiChat(context: Context, bundle: Bundle? = null) = launch(context, AIChatActivity::class.java, bundle)

    /**
     * Alias of openAiChat. openAiCharacter and openSpeakingWithModel lead to the same
     * AIChatActivity.
     */
    @JvmStatic
    fun startAiChat(context: Context, bundle: Bundle? = null) = openAiChat(context, bundle)

    /** 首页“换个伙伴”：选择 AI 伙伴 */
    @JvmStatic
    fun openVocabulary(context: Context) = launch(context, AIFriendSelectActivity::class.java, null)

    @JvmStatic
    fun openAiCharacter(context: Context, bundle: Bundle? = null) = openAiChat(context, bundle)

    /** 打开的页面由 bundle 决定：带 AI_MODEL 的是 AI 聊天，带 PASSAGE_ID 的是阅读练习 */
    @JvmStatic
    fun start(context: Context, bundle: Bundle? = null) {
        // AI_MODEL is checked first, so a bundle with both keys opens the chat. A null bundle, or
        // one with neither key, starts nothing and raises no error. Other keys such as SPEAKING_ID
        // are not consulted here, unlike in navigate.
        if (bundle?.containsKey("AI_MODEL") == true) openAiChat(context, bundle)
        else if (bundle?.containsKey("PASSAGE_ID") == true) openPassage(context, bundle)
    }

    /* ---------- 收藏与 AI 参考答案 ---------- */

    /** 我的收藏（首页收藏卡片） */
    @JvmStatic
    fun openPractice(context: Context) = launch(context, MyCollectActivity::class.java, null)

    /** 按 bundle 的键打开：{COLLECT_ID} 收藏的单词详情，{EXAM_PAGE_TYPE} 机经回忆，{SPEAKING_ID} 口语练习；其他键随各自的页面加入 */
    @JvmStatic
    fun navigate(context: Context, bundle: Bundle? = null) {
        // The first matching key wins, in this order. For example, a bundle holding both
        // EXAM_PAGE_TYPE and SPEAKING_ID opens the recall editor. A null or unmatched bundle does
        // nothing.
        if (bundle?.containsKey("COLLECT_ID") == true) {
            launch(context, CollectWordDetailActivity::class.java, bundle)
        } else if (bundle?.containsKey("EXAM_PAGE_TYPE") == true) {
            // startExamActivity opens SurePassCreateActivity with this same bundle.
            startExamActivity(context, bundle)
        } else if (bundle?.containsKey("SPEAKING_ID") == true) {
            // Same target as openSpeaking: PracticeActivity.
            launch(context, PracticeActivity::class.java, bundle)
        }
    }

    /** 新建 AI 参考答案 {PART_TYPE, SPEAKING_ID, QUESTION_TITLE, TITLE_P, USER_TEXT?} */
    @JvmStatic
    fun startAnswerActivity(context: Context, bundle: Bundle? = null) = toSpeakingPractice(context, bundle)

    /**
     * Opens AIAnswerCreateActivity through toSpeakingPractice, the same page as
     * startAnswerActivity.
     */
    @JvmStatic
    fun openShare(context: Context, bundle: Bundle? = null) = toSpeakingPractice(context, bundle)

    /** AI 参考答案生成页 {AI_ANSWER_ID, PART_TYPE, SPEAKING_ID, QUESTION_TITLE, TITLE_P} */
    @JvmStatic
    fun toAiAnswerCreating(context: Context, bundle: Bundle? = null) =
        launch(context, AIAnswerCreatingActivity::class.java, bundle)

    /** 题目解析与参考答案，带上用户的思路 {PART_TYPE, SPEAKING_ID, TITLE_P, USER_TEXT} */
    @JvmStatic
    fun toAiAnswerCreate(context: Context, bundle: Bundle? = null) = startShowAnswerActivity(context, bundle)

    /** 举报 {REPORT_ID, REPORT_TYPE, REPORT_CONTENT} */
    @JvmStatic
    fun openReport(context: Context, bundle: Bundle? = null) = toReport(context, bundle)

    /* ---------- 阅读 ---------- */

    /** 阅读题库 {TOPIC_TYPE reading} */
    @JvmStatic
    fun openReading(context: Context, bundle: Bundle? = null) = launch(context, ReadingListActivity::class.java, bundle)

    /** 做一篇阅读 {PASSAGE_ID, READING_ID, FROM_TYPE} */
    @JvmStatic
    fun openPassage(context: Context, bundle: Bundle? = null) = launch(context, ReadingPracticeActivity::class.java, bundle)

    /** 阅读答题结果 {ANSWER_ID} */
    @JvmStatic
    fun openReadingAnswer(context: Context, bundle: Bundle? = null) =
        launch(context, ReadingAnswerDetailActivity::class.java, bundle)

    /**
     * Alias of openReadingAnswer. The speaking result page is opened by openAnswer instead.
     */
    @JvmStatic
    fun openAnswerDetail(context: Context, bundle: Bundle? = null) = openReadingAnswer(context, bundle)

    /* ---------- 模考 ---------- */

    /** 模考首页：考试列表和最近的记录（首页模考卡片） */
    @JvmStatic
    fun openHistory(context: Context) = launch(context, MockListActivity::class.java, null)

    /** 我的全部模考记录 */
    @JvmStatic
    fun startAllMockActivity(context: Context) = launch(context, MyMockListActivity::class.java, null)

    /** 开始或继续模考 {INTENT_MOCK_ID, INTENT_MOCK_RECORD_ID, INTENT_TASK_ID?} */
    @JvmStatic
    fun startMockExamActivity(context: Context, bundle: Bundle? = null) = launch(context, MockTestActivity::class.java, bundle)

    /**
     * Alias of startMockExamActivity, which opens MockTestActivity.
     */
    @JvmStatic
    fun startMock(context: Context, bundle: Bundle? = null) = startMockExamActivity(context, bundle)

    /** 模考成绩 {INTENT_MOCK_RECORD_ID} */
    @JvmStatic
    fun openMockScore(context: Context, bundle: Bundle? = null) = launch(context, MockScoreActivity::class.java, bundle)

    /**
     * Alias of openMockScore, so both open MockScoreActivity.
     */
    @JvmStatic
    fun startMockReportActivity(context: Context, bundle: Bundle? = null) = openMockScore(context, bundle)

    /** 模考一题的作答 {INTENT_SCORE_INFO: Submission, INTENT_MOCK_TITLE} */
    @JvmStatic
    fun openScoreInfo(context: Context, bundle: Bundle? = null) = launch(context, MockAnswerDetailActivity::class.java, bundle)

    /** 评分完成的口语作答 {ANSWER_ID, TITLE_P, SPEAKING_ID} */
    @JvmStatic
    fun openAnswer(context: Context, bundle: Bundle? = null) = startScoreActivity(context, bundle)

    /* ---------- 串题 ---------- */

    /** 练习主页（口语话题） */
    @JvmStatic
    fun toPracticeMain(context: Context) = launch(context, PartMainActivity::class.java, null)

    /** 把一道题加入哪个串题 {SERIES_QUES_INFO} */
    @JvmStatic
    fun toSeriesQuesDetail(context: Context, bundle: Bundle? = null) = launch(context, SeriesSelectActivity::class.java, bundle)

    /** 选题新建串题 {}，或选题修改串题 {SERIES_QUES, SERIES_ID} */
    @JvmStatic
    fun openSeriesEntry(context: Context, bundle: Bundle? = null) = launch(context, SeriesQuesListActivity::class.java, bundle)

    /**
     * Alias of openSeriesEntry, which opens SeriesQuesListActivity.
     */
    @JvmStatic
    fun openPreview(context: Context, bundle: Bundle? = null) = openSeriesEntry(context, bundle)

    /** 带 SERIES_SPEAKING_ID 的是为这道题写思路，否则是串题详情 {SERIES_ID} */
    @JvmStatic
    fun openSeriesDetail(context: Context, bundle: Bundle? = null) {
        // Only the presence of SERIES_SPEAKING_ID is checked, not its value; when present, this
        // opens SeriesAnswerCreateActivity. A null bundle goes to toSeriesDetail, which starts
        // SeriesDetailActivity with no extras.
        if (bundle?.containsKey("SERIES_SPEAKING_ID") == true) toSeriesAnswer(context, bundle) else toSeriesDetail(context, bundle)
    }

    /** 串题详情 {SERIES_ID} */
    @JvmStatic
    fun toSeriesDetail(context: Context, bundle: Bundle? = null) = launch(context, SeriesDetailActivity::class.java, bundle)

    /** 编辑串题 {SERIES_ID} */
    @JvmStatic
    fun openSeriesListOfQues(context: Context, bundle: Bundle? = null) = launch(context, SeriesCreateActivity::class.java, bundle)

    /** 写思路并生成答案 {SERIES_ID, SERIES_QUES_ID | SERIES_SPEAKING_ID, SERIES_CONTENT} */
    @JvmStatic
    fun toSeriesAnswer(context: Context, bundle: Bundle? = null) = launch(context, SeriesAnswerCreateActivity::class.java, bundle)

    /** 串题 AI 答案 {SERIES_ID, SERIES_QUES_ID, SERIES_DETAIL_FROM} */
    @JvmStatic
    fun openSeriesAnswerDetail(context: Context, bundle: Bundle? = null) =
        launch(context, SeriesAnswerDetailActivity::class.java, bundle)

    /** 练这道题 {SPEAKING_ID} */
    @JvmStatic
    fun toSpeakingDetail(context: Context, bundle: Bundle? = null) = openSpeaking(context, bundle)
}

/**
 * A Kotlin extension on Context. It does not clash with the object's openLogin(context) because
 * the receiver differs.
 */
fun Context.openLogin() = ActivityNavigator.startLogin(this)

/**
 * Starts VipShareActivity directly with no extras, bypassing the object.
 */
fun Context.openSharing() = startActivity(Intent(this, VipShareActivity::class.java))

/**
 * Starts VipHistoryActivity with no extras. No function in the object opens this page.
 */
fun Context.openVipHistory() = startActivity(Intent(this, VipHistoryActivity::class.java))
