/*
 * Connects the reading_input_fragment layout to eleven named parts: a nested NameDescBinding, two
 * images, a content LinearLayout, a RecycleViewScroll question list, four text views and two plain
 * views. inflate builds the tree from the layout and hands its root to bind, and bind can also
 * take a root created elsewhere. bind looks up the IDs in a fixed order and wraps the in_base view
 * before going on. It returns only once every lookup has succeeded, and otherwise throws with the
 * name of the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

public final class ReadingInputFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding made from the in_base view, not the view itself; callers reach its children
   * through this field.
   */
  @NonNull
  public final NameDescBinding inBase;

  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecycleViewScroll rvQues;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOpT;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewB;

  @NonNull
  public final View viewD;

  private ReadingInputFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NameDescBinding inBase, @NonNull ImageView ivBig, @NonNull ImageView ivPic,
      @NonNull LinearLayout llContent, @NonNull RecycleViewScroll rvQues,
      @NonNull TextView tvContent, @NonNull TextView tvOpT, @NonNull TextView tvOption,
      @NonNull TextView tvTitle, @NonNull View viewB, @NonNull View viewD) {
    this.rootView = rootView;
    this.inBase = inBase;
    this.ivBig = ivBig;
    this.ivPic = ivPic;
    this.llContent = llContent;
    this.rvQues = rvQues;
    this.tvContent = tvContent;
    this.tvOpT = tvOpT;
    this.tvOption = tvOption;
    this.tvTitle = tvTitle;
    this.viewB = viewB;
    this.viewD = viewD;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the fragment root itself. With true it would
    // return parent, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.reading_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingInputFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.in_base;
      View inBase = ViewFinder.findChildViewById(rootView, id);
      if (inBase == null) {
        break missingId;
      }
      // NameDescBinding.bind runs as soon as in_base is found, before iv_big is looked up. Its
      // outcome for a malformed in_base therefore comes ahead of any check on the later IDs.
      NameDescBinding binding_inBase = NameDescBinding.bind(inBase);

      id = R.id.iv_big;
      ImageView ivBig = ViewFinder.findChildViewById(rootView, id);
      if (ivBig == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewFinder.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewFinder.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_ques;
      RecycleViewScroll rvQues = ViewFinder.findChildViewById(rootView, id);
      if (rvQues == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewFinder.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_op_t;
      TextView tvOpT = ViewFinder.findChildViewById(rootView, id);
      if (tvOpT == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewFinder.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_b;
      View viewB = ViewFinder.findChildViewById(rootView, id);
      if (viewB == null) {
        break missingId;
      }

      id = R.id.view_d;
      View viewD = ViewFinder.findChildViewById(rootView, id);
      if (viewD == null) {
        break missingId;
      }

      // Each local here is non-null, since it reached this point only by passing its null check.
      // The cast demands a ConstraintLayout root.
      return new ReadingInputFragmentBinding((ConstraintLayout) rootView, binding_inBase, ivBig,
          ivPic, llContent, rvQues, tvContent, tvOpT, tvOption, tvTitle, viewB, viewD);
    }
    // id still holds the last ID tried. For example, it is R.id.tv_op_t when tv_content was found
    // but tv_op_t was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
