/*
 * Runs three independent request flows for comments and exam data: loading a page of comments,
 * liking one comment, and fetching exam look-up data. Each public method builds a parameter map,
 * converts it with ParamUtils and passes it to the shared PracticeApi, along with a BaseSubscriber
 * wired to a private success callback and a private failure callback. The callbacks publish
 * results with postValue into LiveData that observers read, so results may come from a background
 * thread. Failures post null or false, so observers must handle those values.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.CommentList
import com.dratevex.ielts.ui.practice.entity.DraftExamRecalls
import com.dratevex.ielts.ui.practice.entity.ExamLookUp
import com.dratevex.ielts.utils.ParamUtils
import app.practice.api.PracticeApi

class CommentViewModel : ViewModel() {
    /**
     * Created on first use and then reused by every later request from this ViewModel.
     */
    private val api: PracticeApi by lazy {
        PracticeApi()
    }

    val comments: MutableLiveData<CommentList> = MutableLiveData()

    /**
     * page and pageSize are sent unchanged as page and page_size with no bounds check, so page 0
     * goes out as 0.
     */
    fun loadComments(page: Int, pageSize: Int) {
        val request: MutableMap<String, Any> = ArrayMap()
        request["page"] = page
        request["page_size"] = pageSize

        val subscriber = BaseSubscriber<BaseEntity<CommentList>>(
            Utils.context,
            { data -> onCommentsLoaded(data) },
            { data -> onCommentsFailed(data) }
        )
        val params = ParamUtils.convertParam(request)
        api.fetchCommentList(subscriber, params)
    }

    private fun onCommentsLoaded(data: Any?) {
        // The cast checks only for BaseEntity, because the type argument is erased. When data is
        // null nothing is posted, so comments keeps its previous list.
        val result = data as BaseEntity<CommentList>
        if (result.data != null) {
            comments.postValue(result.data) // 更新评论列表 LiveData
        }
    }

    private fun onCommentsFailed(data: Any?) {
        comments.postValue(null) // 加载失败时清空评论列表
    }

    /**
     * One flag serves every like and does not record which commentId it belongs to, so results
     * from overlapping likeComment calls cannot be told apart.
     */
    val liked: MutableLiveData<Boolean> = MutableLiveData()

    fun likeComment(commentId: Long) {
        val request: MutableMap<String, Any> = ArrayMap()
        request["comment_id"] = commentId

        val subscriber = BaseSubscriber<BaseEntity<Any>>(
            Utils.context,
            { data -> onLikeSucceeded(data) },
            { data -> onLikeFailed(data) }
        )
        val params = ParamUtils.convertParam(request)
        api.submitRequestP(subscriber, params)
    }

    private fun onLikeSucceeded(data: Any?) {
        liked.postValue(true) // 请求成功时更新 LiveData
    }

    private fun onLikeFailed(data: Any?) {
        liked.postValue(false) // 请求失败时更新 LiveData
    }

    val draftExamRecalls: MutableLiveData<DraftExamRecalls> = MutableLiveData()

    fun loadExamLookUp() {
        val subscriber = BaseSubscriber<BaseEntity<ExamLookUp>>(
            Utils.context,
            { data -> onExamLookUpLoaded(data) },
            { data -> onExamLookUpFailed(data) }
        )
        val params = ParamUtils.convertParam(null)
        api.fetchExamLookUp(subscriber, params)
    }

    private fun onExamLookUpLoaded(data: Any?) {
        val result = data as BaseEntity<ExamLookUp>
        if (result.data != null) {
            // Only the draft_exam_recalls part of the ExamLookUp response is kept.
            draftExamRecalls.postValue(result.data.draft_exam_recalls) // 更新 LiveData
        }
    }

    private fun onExamLookUpFailed(data: Any?) {
        draftExamRecalls.postValue(null) // 加载失败时清空
    }
}
