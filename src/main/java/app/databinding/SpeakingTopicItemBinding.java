/*
 * Wraps the sp_topic_recall_item layout, a LinearLayout row with a topic name, a nested
 * RecyclerView, two text buttons and a divider. inflate always inflates with attach set to false,
 * adds the root itself when asked, and then calls bind. Unlike the labelled-block bindings, bind
 * looks up all five views before checking any of them, so every lookup runs even when an early one
 * fails.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binding for R.layout.sp_topic_recall_item: one chosen speaking topic of a recall with its ticked
 * questions, an edit button and a remove button (SpeakingTopicAdapter2).
 */
public final class SpeakingTopicItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final RecyclerView rvRecall;

  @NonNull
  public final TextView btnTopic;

  @NonNull
  public final TextView btnTopicDetail;

  @NonNull
  public final View viewDivider;

  private SpeakingTopicItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTopicName,
      @NonNull RecyclerView rvRecall, @NonNull TextView btnTopic, @NonNull TextView btnTopicDetail,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvTopicName = tvTopicName;
    this.rvRecall = rvRecall;
    this.btnTopic = btnTopic;
    this.btnTopicDetail = btnTopicDetail;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeakingTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater uses parent only to build layout params.
    View root = inflater.inflate(R.layout.sp_topic_recall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeakingTopicItemBinding bind(@NonNull View rootView) {
    TextView tvTopicName = ViewFinder.findChildViewById(rootView, R.id.tv_topic_name);
    RecyclerView rvRecall = ViewFinder.findChildViewById(rootView, R.id.rv_recall);
    TextView btnTopic = ViewFinder.findChildViewById(rootView, R.id.btn_topic);
    TextView btnTopicDetail = ViewFinder.findChildViewById(rootView, R.id.btn_topic_detail);
    View viewDivider = ViewFinder.findChildViewById(rootView, R.id.view_divider);
    // The exception from this single combined check names only the layout, not which of the five
    // IDs was missing. Finding the cause means checking the layout for tv_topic_name, rv_recall,
    // btn_topic, btn_topic_detail and view_divider.
    if (tvTopicName == null || rvRecall == null || btnTopic == null || btnTopicDetail == null
        || viewDivider == null) {
      throw new NullPointerException("Missing required view in sp_topic_recall_item");
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new SpeakingTopicItemBinding((LinearLayout) rootView, tvTopicName, rvRecall, btnTopic,
        btnTopicDetail, viewDivider);
  }
}
