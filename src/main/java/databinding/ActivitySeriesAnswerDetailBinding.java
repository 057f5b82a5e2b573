/*
 * Wraps the series-answer detail layout, whose root must be a LinearLayout, in typed references to
 * 37 child views. inflate always inflates without attaching, optionally adds the root to the
 * parent, then calls bind. bind looks up each id in a fixed order and throws on the first missing
 * one, and the private constructor casts the collected array by position. The title bar becomes a
 * nested SeriesTitleBinding rather than a plain view.
 */
package databinding;

import app.databinding.SeriesTitleBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cunoraz.gifview.library.GifView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for activity_series_answer_detail.xml.
 */
public final class ActivitySeriesAnswerDetailBinding {
  /**
   * The view given to bind, kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SeriesTitleBinding titleBar;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final TextView tvGradientTitle;
  @NonNull
  public final TextView tvQuestionTitle;
  @NonNull
  public final TextView tvQuestionText;
  @NonNull
  public final TextView tvSynopsis;
  @NonNull
  public final TextView tvDetailTitle;
  @NonNull
  public final RecyclerView rvDetail;
  @NonNull
  public final View vDetailLine;
  @NonNull
  public final LinearLayout clStatus;
  @NonNull
  public final ImageView ivAnswerStatus;
  @NonNull
  public final GifView gifAnswerLoading;
  @NonNull
  public final TextView tvStatusMsg;
  @NonNull
  public final TextView slUpgradeVip;
  @NonNull
  public final TextView slRetry;
  @NonNull
  public final TextView btnNext;
  @NonNull
  public final LinearLayout clAnswer;
  @NonNull
  public final TextView tvUseTime;
  @NonNull
  public final ImageView ivWordLimit;
  @NonNull
  public final TextView tvWordLimit;
  @NonNull
  public final TextView tvAiAnswer;
  @NonNull
  public final TextView tvCopy;
  @NonNull
  public final TextView tvCollectAnswer;
  @NonNull
  public final TextView tvReportAnswer;
  @NonNull
  public final View vTranslateLine;
  @NonNull
  public final TextView tvTranslateTitle;
  @NonNull
  public final LinearLayout clTranslate;
  @NonNull
  public final TextView tvTranslation;
  @NonNull
  public final LinearLayout clTranslateStatus;
  @NonNull
  public final ImageView ivTranslateStatus;
  @NonNull
  public final GifView gifTranslateLoading;
  @NonNull
  public final TextView tvTranslateStatus;
  @NonNull
  public final TextView tvReportTranslate;
  @NonNull
  public final LinearLayout clBottom;
  @NonNull
  public final TextView btnSpeaking;
  @NonNull
  public final TextView tvPractice;
  @NonNull
  public final TextView btnNextQuestion;

  /**
   * Index k here must match index k of the id array in bind. Moving an entry in one list but not
   * the other casts the wrong view, which either throws ClassCastException or silently binds a
   * different view of the same type.
   */
  private ActivitySeriesAnswerDetailBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    // views[0] is wrapped by SeriesTitleBinding.bind instead of being cast.
    this.titleBar = SeriesTitleBinding.bind(views[0]);
    this.scrollView = (ScrollView) views[1];
    this.tvGradientTitle = (TextView) views[2];
    this.tvQuestionTitle = (TextView) views[3];
    this.tvQuestionText = (TextView) views[4];
    this.tvSynopsis = (TextView) views[5];
    this.tvDetailTitle = (TextView) views[6];
    this.rvDetail = (RecyclerView) views[7];
    // A cast to plain View cannot fail, so this view may be of any type in the layout.
    this.vDetailLine = (View) views[8];
    this.clStatus = (LinearLayout) views[9];
    this.ivAnswerStatus = (ImageView) views[10];
    this.gifAnswerLoading = (GifView) views[11];
    this.tvStatusMsg = (TextView) views[12];
    this.slUpgradeVip = (TextView) views[13];
    this.slRetry = (TextView) views[14];
    this.btnNext = (TextView) views[15];
    this.clAnswer = (LinearLayout) views[16];
    this.tvUseTime = (TextView) views[17];
    this.ivWordLimit = (ImageView) views[18];
    this.tvWordLimit = (TextView) views[19];
    this.tvAiAnswer = (TextView) views[20];
    this.tvCopy = (TextView) views[21];
    this.tvCollectAnswer = (TextView) views[22];
    this.tvReportAnswer = (TextView) views[23];
    this.vTranslateLine = (View) views[24];
    this.tvTranslateTitle = (TextView) views[25];
    this.clTranslate = (LinearLayout) views[26];
    this.tvTranslation = (TextView) views[27];
    this.clTranslateStatus = (LinearLayout) views[28];
    this.ivTranslateStatus = (ImageView) views[29];
    this.gifTranslateLoading = (GifView) views[30];
    this.tvTranslateStatus = (TextView) views[31];
    this.tvReportTranslate = (TextView) views[32];
    this.clBottom = (LinearLayout) views[33];
    this.btnSpeaking = (TextView) views[34];
    this.tvPractice = (TextView) views[35];
    this.btnNextQuestion = (TextView) views[36];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesAnswerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_* attributes have nothing to resolve against and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesAnswerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding by hand keeps the return value as the inflated
    // root, because inflate with attach set to true returns the parent. The parent still supplies
    // the LayoutParams.
    View root = inflater.inflate(R.layout.activity_series_answer_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent despite @Nullable, because addView on null
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesAnswerDetailBinding bind(@NonNull View rootView) {
    // The order here defines the array positions the constructor reads. findChildViewById searches
    // the root's descendants, not the root itself.
    int[] ids = {
        R.id.title_bar, R.id.scroll_view, R.id.tv_gradient_title, R.id.tv_question_title,
        R.id.tv_question_text, R.id.tv_synopsis, R.id.tv_detail_title, R.id.rv_detail,
        R.id.v_detail_line, R.id.cl_status, R.id.iv_answer_status, R.id.gif_answer_loading,
        R.id.tv_status_msg, R.id.sl_upgrade_vip, R.id.sl_retry, R.id.btn_next,
        R.id.cl_answer, R.id.tv_use_time, R.id.iv_word_limit, R.id.tv_word_limit,
        R.id.tv_ai_answer, R.id.tv_copy, R.id.tv_collect_answer, R.id.tv_report_answer,
        R.id.v_translate_line, R.id.tv_translate_title, R.id.cl_translate, R.id.tv_translation,
        R.id.cl_translate_status, R.id.iv_translate_status, R.id.gif_translate_loading, R.id.tv_translate_status,
        R.id.tv_report_translate, R.id.cl_bottom, R.id.btn_speaking, R.id.tv_practice,
        R.id.btn_next_question};
    View[] views = new View[ids.length];
    // The loop stops at the first missing id, so the error names only that one even when several
    // are absent.
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        // getResourceName gives the package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A root that is not a LinearLayout fails here with ClassCastException, after all the children
    // were found.
    return new ActivitySeriesAnswerDetailBinding((LinearLayout) rootView, views);
  }
}
