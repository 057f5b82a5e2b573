/*
 * Holds typed references to 22 child views of the practice layout, whose root must be a
 * LinearLayout. inflate creates the layout without attaching, optionally adds it to the parent,
 * and calls bind. bind collects the views in id-array order and throws NullPointerException naming
 * the first missing id. The private constructor then casts them by position, wrapping the first as
 * a nested TitleBarBinding3.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.databinding.TitleBarBinding3;

/**
 * Binding for practice_activity (PracticeActivity): the question header in an AppBarLayout, the
 * answer tabs under it, and the prev / record / next bar.
 */
public final class SearchTopicAdapter {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TitleBarBinding3 titleBar;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final AppBarLayout appBarLayout;
  @NonNull
  public final TextView tvTopic;
  @NonNull
  public final TextView tvPosition;
  @NonNull
  public final TextView tvRecall;
  @NonNull
  public final TextView tvShowContent;
  @NonNull
  public final TextView tvQuestion;
  @NonNull
  public final ImageView ivPlay;
  @NonNull
  public final SeekBar seekBar;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final TextView tvRecordStatus;
  @NonNull
  public final TextView tvShowAnswer;
  @NonNull
  public final TextView ivCreateAnswer;
  @NonNull
  public final TextView tvScoreCard;
  @NonNull
  public final View layoutBanner;
  @NonNull
  public final ImageView ivBanner;
  @NonNull
  public final MySlidingTabLayout tabLayout;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final TextView tvPrev;
  @NonNull
  public final TextView btnRecord;
  @NonNull
  public final TextView tvNext;

  /**
   * Position k must line up with entry k of the ids in bind. An entry inserted in one list but not
   * the other shifts every later field onto the wrong view.
   */
  private SearchTopicAdapter(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.titleBar = TitleBarBinding3.bind(views[0]);
    this.refreshLayout = (SmartRefreshLayout) views[1];
    this.appBarLayout = (AppBarLayout) views[2];
    this.tvTopic = (TextView) views[3];
    this.tvPosition = (TextView) views[4];
    this.tvRecall = (TextView) views[5];
    this.tvShowContent = (TextView) views[6];
    this.tvQuestion = (TextView) views[7];
    this.ivPlay = (ImageView) views[8];
    this.seekBar = (SeekBar) views[9];
    this.tvTime = (TextView) views[10];
    this.tvRecordStatus = (TextView) views[11];
    this.tvShowAnswer = (TextView) views[12];
    // This field is declared and cast as TextView, so the layout view with this id must be a
    // TextView or a subclass.
    this.ivCreateAnswer = (TextView) views[13];
    this.tvScoreCard = (TextView) views[14];
    // A cast to plain View, so layoutBanner may be any view type.
    this.layoutBanner = (View) views[15];
    this.ivBanner = (ImageView) views[16];
    // The cast targets the app's own MySlidingTabLayout, so the layout must declare that class
    // rather than its library parent.
    this.tabLayout = (MySlidingTabLayout) views[17];
    this.viewPager = (ViewPager) views[18];
    this.tvPrev = (TextView) views[19];
    this.btnRecord = (TextView) views[20];
    this.tvNext = (TextView) views[21];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTopicAdapter inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTopicAdapter inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the inflated root is what gets returned.
    // The parent, if given, supplies LayoutParams before the optional addView.
    View root = inflater.inflate(R.layout.practice_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTopicAdapter bind(@NonNull View rootView) {
    // Positions in this list are the indices the constructor reads.
    int[] ids = {
        R.id.title_bar, R.id.refresh_layout, R.id.app_bar_layout, R.id.tv_topic,
        R.id.tv_position, R.id.tv_recall, R.id.tv_show_content, R.id.tv_question,
        R.id.iv_play, R.id.seek_bar, R.id.tv_time, R.id.tv_record_status,
        R.id.tv_show_answer, R.id.iv_create_answer, R.id.tv_score_card,
        R.id.layout_banner, R.id.iv_banner, R.id.tab_layout, R.id.view_pager,
        R.id.tv_prev, R.id.btn_record, R.id.tv_next};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      // Searches the root's descendants only. A missing id stops the loop and puts its resource
      // name in the message.
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Throws ClassCastException if the given root is not a LinearLayout.
    return new SearchTopicAdapter((LinearLayout) rootView, views);
  }
}
