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

  @NonNull
  public final ImageView smallHpImage;

  @NonNull
  public final ImageView ivSmSp;

  @NonNull
  public final ImageView turnHpImage;

  @NonNull
  public final ImageView ivTurnSp;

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

  @NonNull
  public final View previewClose;

  @NonNull
  public final ViewPager contentPager;

  private ReadingPracticeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView submitButton, @NonNull ConstraintLayout buttonLayout, @NonNull ConstraintLayout picLayout,
      @NonNull ConstraintLayout previewLayout, @NonNull ConstraintLayout spLayout,
      @NonNull FillBlankInputBinding inputArea, @NonNull IncludeBinding titleBar,
      @NonNull ImageView smallHpImage, @NonNull ImageView ivSmSp, @NonNull ImageView turnHpImage,
      @NonNull ImageView ivTurnSp, @NonNull ConstraintLayout hpLayout,
      @NonNull MySlidingTabLayout slidingTabLayout, @NonNull PhotoView hpPhoto, @NonNull PhotoView spPhoto,
      @NonNull TextView tvScore, @NonNull TextView timeText, @NonNull View previewClose,
      @NonNull ViewPager contentPager) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.buttonLayout = buttonLayout;
    this.picLayout = picLayout;
    this.previewLayout = previewLayout;
    this.spLayout = spLayout;
    this.inputArea = inputArea;
    this.titleBar = titleBar;
    this.smallHpImage = smallHpImage;
    this.ivSmSp = ivSmSp;
    this.turnHpImage = turnHpImage;
    this.ivTurnSp = ivTurnSp;
    this.hpLayout = hpLayout;
    this.slidingTabLayout = slidingTabLayout;
    this.hpPhoto = hpPhoto;
    this.spPhoto = spPhoto;
    this.tvScore = tvScore;
    this.timeText = timeText;
    this.previewClose = previewClose;
    this.contentPager = contentPager;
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
    // Not attached during inflation, so inflate returns the layout root, not the parent. The
    // parent only supplies LayoutParams. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.reading_practice_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order sets which view is reported: the first missing one among the 19 top-level IDs
   * stops binding.
   */
  @NonNull
  public static ReadingPracticeActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cl_btn;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, R.id.cl_btn);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cl_hp;
      ConstraintLayout picLayout = ViewBindings.findChildViewById(rootView, R.id.cl_hp);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.cl_pic;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, R.id.cl_pic);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.cl_sp;
      ConstraintLayout spLayout = ViewBindings.findChildViewById(rootView, R.id.cl_sp);
      if (spLayout == null) {
        break missingId;
      }

      id = R.id.in_input;
      View inputArea = ViewBindings.findChildViewById(rootView, R.id.in_input);
      if (inputArea == null) {
        break missingId;
      }
      // FillBlankInputBinding.bind throws its own NullPointerException naming btn_fill_blank,
      // et_answer or view_divide if one is absent inside this include. It throws
      // ClassCastException if the include root is not a LinearLayout. Either failure escapes here,
      // before titleBar is looked up.
      FillBlankInputBinding binding_inInput = FillBlankInputBinding.bind(inputArea);

      id = R.id.include5;
      View titleBar = ViewBindings.findChildViewById(rootView, R.id.include5);
      if (titleBar == null) {
        break missingId;
      }
      IncludeBinding binding_include5 = IncludeBinding.bind(titleBar);

      id = R.id.iv_sm_hp;
      ImageView smallHpImage = ViewBindings.findChildViewById(rootView, R.id.iv_sm_hp);
      if (smallHpImage == null) {
        break missingId;
      }

      id = R.id.iv_sm_sp;
      ImageView ivSmSp = ViewBindings.findChildViewById(rootView, R.id.iv_sm_sp);
      if (ivSmSp == null) {
        break missingId;
      }

      id = R.id.iv_turn_hp;
      ImageView turnHpImage = ViewBindings.findChildViewById(rootView, R.id.iv_turn_hp);
      if (turnHpImage == null) {
        break missingId;
      }

      id = R.id.iv_turn_sp;
      ImageView ivTurnSp = ViewBindings.findChildViewById(rootView, R.id.iv_turn_sp);
      if (ivTurnSp == null) {
        break missingId;
      }

      // Despite the ll prefix, the view at ll_top must be a ConstraintLayout or a subclass, or
      // assigning this result throws ClassCastException.
      id = R.id.ll_top;
      ConstraintLayout hpLayout = ViewBindings.findChildViewById(rootView, R.id.ll_top);
      if (hpLayout == null) {
        break missingId;
      }

      id = R.id.mslt_content;
      MySlidingTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, R.id.mslt_content);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.pv_hp;
      PhotoView hpPhoto = ViewBindings.findChildViewById(rootView, R.id.pv_hp);
      if (hpPhoto == null) {
        break missingId;
      }

      id = R.id.pv_sp;
      PhotoView spPhoto = ViewBindings.findChildViewById(rootView, R.id.pv_sp);
      if (spPhoto == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, R.id.tv_score);
      if (tvScore == null) {
        break missingId;
      }

      // R.id.tv_time is also used by AiAnswerCreatingBinding. IDs are shared app-wide, but each
      // lookup searches only under its own rootView, so the two layouts do not collide.
      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.view13;
      View previewClose = ViewBindings.findChildViewById(rootView, R.id.view13);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager contentPager = ViewBindings.findChildViewById(rootView, R.id.vp_content);
      if (contentPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after both nested bindings and all
      // lookups have succeeded.
      return new ReadingPracticeActivityBinding((ConstraintLayout) rootView, submitButton, buttonLayout, picLayout,
          previewLayout, spLayout, binding_inInput, binding_include5, smallHpImage, ivSmSp, turnHpImage, ivTurnSp, hpLayout,
          slidingTabLayout, hpPhoto, spPhoto, tvScore, timeText, previewClose, contentPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
