/*
 * Binds an item layout and exposes a nested ConstraintLayout, a RecyclerView for tags, four text
 * views and a divider. inflate builds the tree from the layout resource and passes it to bind,
 * which resolves the seven ids in a fixed order. The first id that cannot be found stops the
 * search and is named in a NullPointerException, so callers get either every field set or no
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import androidx.viewbinding.ViewBindings;

public final class PartTopItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aiModelLayout;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView topicCountText;

  @NonNull
  public final View divider;

  private PartTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aiModelLayout, @NonNull RecyclerView tagRecycler,
      @NonNull TextView introText, @NonNull TextView titleText, @NonNull TextView selectText,
      @NonNull TextView topicCountText, @NonNull View divider) {
    this.rootView = rootView;
    this.aiModelLayout = aiModelLayout;
    this.tagRecycler = tagRecycler;
    this.introText = introText;
    this.titleText = titleText;
    this.selectText = selectText;
    this.topicCountText = topicCountText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's own root rather than parent, which bind
    // needs; attaching is then done explicitly when asked.
    View root = inflater.inflate(R.layout.part_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTopItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run from crl_ai_model to view2; if, say, tv_ai_intro is absent, the first two
      // succeed, id becomes R.id.tv_ai_intro, and the message names that resource, not any later
      // id that may also be absent.
      id = R.id.crl_ai_model;
      ConstraintLayout aiModelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (aiModelLayout == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView tagRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.tv_ai_intro;
      TextView introText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.tv_ai_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView selectText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.tv_topic_count;
      TextView topicCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topicCountText == null) {
        break missingId;
      }

      id = R.id.view2;
      // divider is bound to the id view2.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters; swapping two TextViews
      // here would still compile and would bind the wrong fields.
      return new PartTopItemBinding((ConstraintLayout) rootView, aiModelLayout, tagRecycler,
          introText, titleText, selectText, topicCountText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
