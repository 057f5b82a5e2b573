/*
 * Handles word lookup, saving words and sentences, and removing saved items, with one LiveData per
 * result. Each public method builds an ArrayMap of parameters, converts it with ParamUtils and
 * passes a BaseSubscriber whose callbacks set the matching LiveData. Error callbacks post null, so
 * observers must handle a null value as failure. collectWord first cleans the sentence text with
 * processRawText.
 */
package practice.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.practice.api.PracticeApi
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.ui.practice.entity.CancelCollect
import com.dratevex.ielts.ui.practice.entity.CollectInfo
import com.dratevex.ielts.ui.practice.entity.SentenceInfo
import com.dratevex.ielts.ui.practice.entity.WordInfo
import com.dratevex.ielts.utils.ParamUtils

class CollectViewModel : ViewModel() {
  private val apiService by lazy { PracticeApi() }
  val wordInfoLiveData = MutableLiveData<WordInfo>()
  val collectInfoLiveData = MutableLiveData<CollectInfo>()
  val sentenceInfoLiveData = MutableLiveData<SentenceInfo>()
  val cancelCollectLiveData = MutableLiveData<CancelCollect>()

  /**
   * Runs three regex passes over the text, then removes underscore runs and trims the result. Each
   * pass collects its matches first and then replaces every occurrence of each whole match.
   */
  private fun processRawText(s: String): String {

    var result = s
    val substitutionRegex = Regex("")
    // Only matches that have a capture group are kept, so indexing groupValues[1] is safe.
    val substitutionMatches = substitutionRegex.findAll(s).filter { it.groupValues.size > 1 }.toList()
    for (match in substitutionMatches) {
      result = result.replace(match.groupValues[0], match.groupValues[1])
    }
    val markerRegex = Regex("")
    val markerMatches = markerRegex.findAll(result).filter { it.groupValues.size > 1 }.toList()
    for (match in markerMatches) {
      // A group 1 that is a single character removes the whole match. A longer group 1 replaces
      // the match with that group.
      result = if (match.groupValues[1].length == 1) {
        result.replace(match.groupValues[0], "")
      } else {
        result.replace(match.groupValues[0], match.groupValues[1])
      }
    }
    val spacedMarkerRegex = Regex("")
    val spacedMarkerMatches = spacedMarkerRegex.findAll(result).filter { it.groupValues.size > 1 }.toList()
    for (match in spacedMarkerMatches) {
      result = if (match.groupValues[1].length == 1) {
        result.replace(match.groupValues[0], "")
      } else {
        // Unlike the pass above, the kept group is followed by a space here.
        result.replace(match.groupValues[0], match.groupValues[1] + " ")
      }
    }
    return result.replace("", "").replace("_________", "").replace("_________", "").trim()
  }

  /**
   * Posts the id and isDelete flag it was given, whatever the response body holds.
   */
  private fun onCancelCollectSuccess(collectionId: Long, isDelete: Boolean, raw: Any?) {
    cancelCollectLiveData.value = CancelCollect(collectionId, isDelete)
  }

  private fun onCancelCollectError(raw: Any?) {
    cancelCollectLiveData.value = null
  }

  /**
   * Writes the returned collection_id into the caller's SentenceInfo object and posts that same
   * object. Nothing is posted when data is null.
   */
  private fun onCollectSentenceSuccess(sentenceInfo: SentenceInfo, raw: Any?) {
    if ((raw as BaseEntity<CollectInfo>).data != null) {
      sentenceInfo.collection_id = raw.data.collection_id
      sentenceInfoLiveData.value = sentenceInfo
    }
  }

  private fun onCollectSentenceError(raw: Any?) {
    sentenceInfoLiveData.value = null
  }

  private fun onWordLoaded(raw: Any?) {
    if ((raw as BaseEntity<WordInfo>).data != null) {
      wordInfoLiveData.value = raw.data
    }
  }

  private fun onWordError(raw: Any?) {
    wordInfoLiveData.value = null
  }

  /**
   * The requested wordId is attached to the returned CollectInfo, so observers can tell which word
   * was saved. It is null for a phrase.
   */
  private fun onWordCollectSuccess(wordId: Int?, raw: Any?) {
    if ((raw as BaseEntity<CollectInfo>).data != null) {
      raw.data.wordId = wordId
      collectInfoLiveData.value = raw.data
    }
  }

  private fun onWordCollectError(raw: Any?) {
    collectInfoLiveData.value = null
  }

  fun cancelCollect(collectionId: Long, isDelete: Boolean = true) {
    val params = ArrayMap<String, Any>()
    params["collection_id"] = collectionId
    BaseSubscriber.closeCurrentLoadingDialog()
    apiService.submitCollectAction(BaseSubscriber<BaseEntity<Any>>(
        Utils.context,
        { raw -> onCancelCollectSuccess(collectionId, isDelete, raw) },
        { raw -> onCancelCollectError(raw) }
    ), ParamUtils.convertParam(params))
  }

  fun collectSentence(sentenceInfo: SentenceInfo) {
    val params = ArrayMap<String, Any>()
    params["content"] = sentenceInfo.sentence
    params["category"] = "phrase"
    BaseSubscriber.closeCurrentLoadingDialog()
    apiService.fetchCollectInfo(BaseSubscriber<BaseEntity<CollectInfo>>(
        Utils.context,
        { raw -> onCollectSentenceSuccess(sentenceInfo, raw) },
        { raw -> onCollectSentenceError(raw) }
    ), ParamUtils.convertParam(params))
  }

  /**
   * This is the only request here that does not call closeCurrentLoadingDialog first.
   */
  fun lookupWord(word: String) {
    val params = ArrayMap<String, Any>()
    params["word"] = word
    params["focus"] = "mean"
    apiService.fetchWordInfo(BaseSubscriber<BaseEntity<WordInfo>>(
        Utils.context,
        { raw -> onWordLoaded(raw) },
        { raw -> onWordError(raw) }
    ), ParamUtils.convertParam(params))
  }

  fun collectWord(word: String, sentence: String, wordId: Int? = null) {
    val params = ArrayMap<String, Any>()
    params["content"] = word
    params["sentence"] = processRawText(sentence)
    // For example, collectWord("run", s, 12) sends category "word" with word_id 12, while
    // collectWord("run", s) sends "phrase" and no word_id key.
    params["category"] = if (wordId != null) "word" else "phrase"

    if (wordId != null) {
      params["word_id"] = wordId
    }
    BaseSubscriber.closeCurrentLoadingDialog()

    apiService.fetchCollectStatus(BaseSubscriber<BaseEntity<CollectInfo>>(
        Utils.context,
        { raw -> onWordCollectSuccess(wordId, raw) },
        { raw -> onWordCollectError(raw) }
    ), ParamUtils.convertParam(params))
  }
}
