/*
 * Gives typed access to the seventeen views of R.layout.activity_series_ques_main, whose root is a
 * FrameLayout. bind looks up every id in one fixed order into an array and throws on the first one
 * that is missing. The private constructor then casts each array slot by the same position into
 * its public field, so ids and casts must stay in matching order. inflate is the usual entry
 * point; it inflates the layout and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/**
 * Binding for activity_series_ques_main.xml.
 */
public final class ActivitySeriesQuesMainBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvShare;
  @NonNull
  public final TextView emptyView;
  @NonNull
  public final LinearLayout seriesLayout;
  @NonNull
  public final RecyclerView rvSeries;
  @NonNull
  public final TextView tvNotFusionCount;
  @NonNull
  public final TextView ivFilter;
  @NonNull
  public final RecyclerView rvTags;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rvSpeakings;
  @NonNull
  public final ImageView ivHome;
  @NonNull
  public final TextView tvHome;
  @NonNull
  public final ImageView ivPractice;
  @NonNull
  public final TextView tvPractice;
  @NonNull
  public final View ivMask;

  /**
   * Position is the only link between ids and fields. views[10] comes from refresh_layout and is
   * cast to SmartRefreshLayout, so inserting a new id earlier in bind would shift every later slot
   * onto the wrong cast.
   */
  private ActivitySeriesQuesMainBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.appBar = (AppBarLayout) views[0];
    this.ivBack = (ImageView) views[1];
    this.tvTitle = (TextView) views[2];
    this.tvShare = (TextView) views[3];
    this.emptyView = (TextView) views[4];
    this.seriesLayout = (LinearLayout) views[5];
    this.rvSeries = (RecyclerView) views[6];
    this.tvNotFusionCount = (TextView) views[7];
    this.ivFilter = (TextView) views[8];
    this.rvTags = (RecyclerView) views[9];
    this.refreshLayout = (SmartRefreshLayout) views[10];
    this.rvSpeakings = (RecyclerView) views[11];
    this.ivHome = (ImageView) views[12];
    this.tvHome = (TextView) views[13];
    this.ivPractice = (ImageView) views[14];
    this.tvPractice = (TextView) views[15];
    // The plain View cast accepts any view type, so this slot can never fail its cast.
    this.ivMask = (View) views[16];
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeriesQuesMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesQuesMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done separately below when requested.
    View root = inflater.inflate(R.layout.activity_series_ques_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeriesQuesMainBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.app_bar, R.id.iv_back, R.id.tv_title, R.id.tv_share,
        R.id.empty_view, R.id.series_layout, R.id.rv_series, R.id.tv_not_fusion_count,
        R.id.iv_filter, R.id.rv_tags, R.id.refresh_layout, R.id.rv_speakings,
        R.id.iv_home, R.id.tv_home, R.id.iv_practice, R.id.tv_practice,
        R.id.iv_mask};
    View[] views = new View[ids.length];
    // Throws a NullPointerException naming the first id that is not found. No binding is built
    // from a partly found set of views.
    for (int k = 0; k < ids.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(ids[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Requires the inflated root to be a FrameLayout.
    return new ActivitySeriesQuesMainBinding((FrameLayout) rootView, views);
  }
}
