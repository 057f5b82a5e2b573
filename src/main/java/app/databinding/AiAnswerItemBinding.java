/*
 * Gives typed access to the nine child views of the ai_answer_item layout and to its
 * RelativeLayout root. inflate builds the layout without attaching it, adds it to the parent only
 * on request, and passes it to bind. bind looks up each view in a fixed order and stops at the
 * first one that is absent. It calls the private constructor only after every lookup succeeds, so
 * a binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.FixGridLayoutV2;

import views.ViewFinder;

public final class AiAnswerItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final FixGridLayoutV2 fglContent;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView aiName;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView showAll;

  @NonNull
  public final TextView time;

  @NonNull
  public final View view4;

  /**
   * Private, so every instance comes from bind with each view already checked. Several parameters
   * are stored under other names: ivAiHead becomes avatar, tvContent becomes messageText and
   * clItem becomes item.
   */
  private AiAnswerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull FixGridLayoutV2 fglContent,
      @NonNull ImageView ivAiHead, @NonNull TextView tvAiName, @NonNull TextView tvContent,
      @NonNull TextView tvDate, @NonNull TextView tvShowAll, @NonNull TextView tvTime,
      @NonNull View view4) {
    this.rootView = rootView;
    this.item = clItem;
    this.fglContent = fglContent;
    this.avatar = ivAiHead;
    this.aiName = tvAiName;
    this.messageText = tvContent;
    this.date = tvDate;
    this.showAll = tvShowAll;
    this.time = tvTime;
    this.view4 = view4;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a non-null parent only supplies layout params; attaching is
    // left to addView below. When attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.ai_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAnswerItemBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so after a break it still names the first missing
    // view.
    int id;
    // Any break skips the rest of the labeled block and lands on the throw below; the return
    // inside is reached only when all nine lookups found a view.
    missingId: {
      id = R.id.cl_item;
      ConstraintLayout clItem = ViewFinder.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.fgl_content;
      FixGridLayoutV2 fglContent = ViewFinder.findChildViewById(rootView, id);
      if (fglContent == null) {
        break missingId;
      }

      id = R.id.iv_ai_head;
      ImageView ivAiHead = ViewFinder.findChildViewById(rootView, id);
      if (ivAiHead == null) {
        break missingId;
      }

      id = R.id.tv_ai_name;
      TextView tvAiName = ViewFinder.findChildViewById(rootView, id);
      if (tvAiName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewFinder.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewFinder.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = ViewFinder.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewFinder.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewFinder.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AiAnswerItemBinding((RelativeLayout) rootView, clItem, fglContent, ivAiHead,
          tvAiName, tvContent, tvDate, tvShowAll, tvTime, view4);
    }
    // Example: if tv_date is absent, the five earlier lookups pass and id is left as R.id.tv_date,
    // so the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
