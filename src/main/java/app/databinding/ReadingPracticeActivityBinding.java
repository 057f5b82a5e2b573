/*
 * Inflates or wraps reading_practice_activity and holds typed references to its ConstraintLayout
 * root and 19 required child IDs; two of these are turned into nested bindings rather than kept as
 * views. bind looks the IDs up in a fixed order and builds each nested binding as soon as its
 * container is found. It throws a NullPointerException naming the first missing ID.
 * FillBlankInputBinding.bind reports its own missing IDs with the same message from inside that
 * call. Many fields are named apart from their IDs, so the constructor's parameter names, which
 * follow the IDs, are the key between the two.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MySlidingTabLayout;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binding for reading_practice_activity, with two nested bindings: in_input as
 * FillBlankInputBinding and titleBar as IncludeBinding. mslt_content maps to the field slidingTabLayout.
 */
public final class ReadingPracticeActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final ConstraintLayout buttonLayout;

  /**
   * Filled from cl_hp, not cl_pic; previewLayout below takes cl_pic.
   */
  @NonNull
  public final ConstraintLayout picLayout;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final ConstraintLayout spLayout;

  @NonNull
  public final FillBlankInputBinding inputArea;

  @NonNull
  public final IncludeBinding titleBar;

  /**
   * From iv_sm_hp, while its sibling ivSmSp keeps the name that follows its ID.
   */
  @NonNull
  public final ImageView smallHpImage;

  @NonNull
  public final ImageView ivSmSp;

  @NonNull
  public final ImageView turnHpImage;

  @NonNull
  public final ImageView ivTurnSp;

  /**
   * From ll_top, and a ConstraintLayout despite the ll prefix of its ID. It is not the cl_hp
   * container, which feeds picLayout.
   */
  @NonNull
  public final ConstraintLayout hpLayout;

  @NonNull
  public final MySlidingTabLayout slidingTabLayout;

  @NonNull
  public final PhotoView hpPhoto;

  @NonNull
  public final PhotoView spPhoto;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView timeText;

  /**
   * From view13 and typed only as View, so anything done with it must go through View methods.
   */
  @NonNull
  public final View previewClose;

  @NonNull
  public final ViewPager contentPager;

  /**
   * Parameters are named after IDs and fields after roles. The assignments below are the only
   * place where the two are matched, so a swapped pair here would compile and quietly attach a
   * field to the wrong view.
   */
  private ReadingPracticeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ConstraintLayout clBtn, @NonNull ConstraintLayout clHp,
      @NonNull ConstraintLayout clPic, @NonNull ConstraintLayout clSp,
      @NonNull FillBlankInputBinding inInput, @NonNull IncludeBinding include5,
      @NonNull ImageView ivSmHp, @NonNull ImageView ivSmSp, @NonNull ImageView ivTurnHp,
      @NonNull ImageView ivTurnSp, @NonNull ConstraintLayout llTop,
      @NonNull MySlidingTabLayout mslt, @NonNull PhotoView pvHp, @NonNull PhotoView pvSp,
      @NonNull TextView tvScore, @NonNull TextView tvTime, @NonNull View view13,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.submitButton = btnSubmit;
    this.buttonLayout = clBtn;
    this.picLayout = clHp;
    this.previewLayout = clPic;
    this.spLayout = clSp;
    this.inputArea = inInput;
    this.titleBar = include5;
    this.smallHpImage = ivSmHp;
    this.ivSmSp = ivSmSp;
    this.turnHpImage = ivTurnHp;
    this.ivTurnSp = ivTurnSp;
    this.hpLayout = llTop;
    this.slidingTabLayout = mslt;
    this.hpPhoto = pvHp;
    this.spPhoto = pvSp;
    this.tvScore = tvScore;
    this.timeText = tvTime;
    this.previewClose = view13;
    this.contentPager = vpContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPracticeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingPracticeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but is told not to attach, so it returns the
    // layout root. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.reading_practice_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPracticeActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_btn;
      ConstraintLayout clBtn = ViewBindings.findChildViewById(rootView, R.id.cl_btn);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.cl_hp;
      ConstraintLayout clHp = ViewBindings.findChildViewById(rootView, R.id.cl_hp);
      if (clHp == null) {
        break missingId;
      }

      id = R.id.cl_pic;
      ConstraintLayout clPic = ViewBindings.findChildViewById(rootView, R.id.cl_pic);
      if (clPic == null) {
        break missingId;
      }

      id = R.id.cl_sp;
      ConstraintLayout clSp = ViewBindings.findChildViewById(rootView, R.id.cl_sp);
      if (clSp == null) {
        break missingId;
      }

      id = R.id.in_input;
      View inInput = ViewBindings.findChildViewById(rootView, R.id.in_input);
      if (inInput == null) {
        break missingId;
      }
      // in_input is handed to FillBlankInputBinding.bind, whose root must be a LinearLayout. That
      // nested bind can throw its own NullPointerException for btn_fill_blank, et_answer or
      // view_divide before include5 and later IDs are checked.
      FillBlankInputBinding binding_inInput = FillBlankInputBinding.bind(inInput);

      id = R.id.include5;
      View include5 = ViewBindings.findChildViewById(rootView, R.id.include5);
      if (include5 == null) {
        break missingId;
      }
      // Stored as titleBar, so include5 appears under that field name. This nested bind runs
      // before iv_sm_hp is looked up.
      IncludeBinding binding_include5 = IncludeBinding.bind(include5);

      id = R.id.iv_sm_hp;
      ImageView ivSmHp = ViewBindings.findChildViewById(rootView, R.id.iv_sm_hp);
      if (ivSmHp == null) {
        break missingId;
      }

      id = R.id.iv_sm_sp;
      ImageView ivSmSp = ViewBindings.findChildViewById(rootView, R.id.iv_sm_sp);
      if (ivSmSp == null) {
        break missingId;
      }

      id = R.id.iv_turn_hp;
      ImageView ivTurnHp = ViewBindings.findChildViewById(rootView, R.id.iv_turn_hp);
      if (ivTurnHp == null) {
        break missingId;
      }

      id = R.id.iv_turn_sp;
      ImageView ivTurnSp = ViewBindings.findChildViewById(rootView, R.id.iv_turn_sp);
      if (ivTurnSp == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, R.id.ll_top);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mslt_content;
      MySlidingTabLayout mslt = ViewBindings.findChildViewById(rootView, R.id.mslt_content);
      if (mslt == null) {
        break missingId;
      }

      id = R.id.pv_hp;
      PhotoView pvHp = ViewBindings.findChildViewById(rootView, R.id.pv_hp);
      if (pvHp == null) {
        break missingId;
      }

      id = R.id.pv_sp;
      PhotoView pvSp = ViewBindings.findChildViewById(rootView, R.id.pv_sp);
      if (pvSp == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      // tv_time ends up in timeText, while tv_score keeps the name tvScore.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view13;
      View view13 = ViewBindings.findChildViewById(rootView, R.id.view13);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, R.id.vp_content);
      if (vpContent == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameters one for one. Several neighbours share a
      // type, such as the five ConstraintLayout children, so the compiler would not catch a swap
      // among them.
      return new ReadingPracticeActivityBinding((ConstraintLayout) rootView, btnSubmit, clBtn, clHp,
          clPic, clSp, binding_inInput, binding_include5, ivSmHp, ivSmSp, ivTurnHp, ivTurnSp, llTop,
          mslt, pvHp, pvSp, tvScore, tvTime, view13, vpContent);
    }
    // id is the last ID assigned before the break, so the message names the first missing ID in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
