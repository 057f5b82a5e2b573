/*
 * Wraps the view tree of R.layout.ai_ielts_model_activity so callers reach its views through final
 * fields instead of repeated lookups. Both inflate overloads build the tree and hand its root to
 * bind. bind looks up each id in a fixed order, wraps the ic_top include in IncludeBinding, and
 * passes everything to the private constructor. If any lookup returns null, bind stops at that
 * view and throws a NullPointerException naming its resource, so a partial binding is never
 * returned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

/**
 * Binding for R.layout.ai_ielts_model_activity: twelve required views under the root. One of them
 * is an included title bar, held as a IncludeBinding.
 */
public final class AiIeltsModelActivityBinding {
  /**
   * The inflated root, private and reached only through getRoot. bind casts the passed view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardAiGuide;

  @NonNull
  public final CardView cardDiscuss;

  /**
   * Holds the binding of the included title bar, not a view; the bar's own views are reached
   * through it.
   */
  @NonNull
  public final IncludeBinding topInclude;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView guideIcon;

  @NonNull
  public final LinearLayout ieltsLayout;

  /**
   * Typed as the app's RecycleViewScroll, so the view under R.id.rv_ielts must be of that class.
   */
  @NonNull
  public final RecycleViewScroll ieltsList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView guideMessageText;

  /**
   * Private: instances come only from bind after every lookup succeeded, which is why every field
   * can be final and non-null.
   */
  private AiIeltsModelActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardAiGuide, @NonNull CardView cardDiscuss,
      @NonNull IncludeBinding topInclude, @NonNull ImageView banner, @NonNull ImageView guideIcon,
      @NonNull LinearLayout ieltsLayout, @NonNull RecycleViewScroll ieltsList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView guideText,
      @NonNull TextView guideMessageText) {
    this.rootView = rootView;
    this.cardAiGuide = cardAiGuide;
    this.cardDiscuss = cardDiscuss;
    this.topInclude = topInclude;
    this.banner = banner;
    this.guideIcon = guideIcon;
    this.ieltsLayout = ieltsLayout;
    this.ieltsList = ieltsList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.guideText = guideText;
    this.guideMessageText = guideMessageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiIeltsModelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiIeltsModelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false and attachment is done below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.ai_ielts_model_activity, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiIeltsModelActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step overwrites id before its lookup, so after a break id holds the first missing view.
    // For example, if cv_discuss is absent, id is R.id.cv_discuss and the lookups from ic_top
    // onward never run.
    missingId: {
      id = R.id.cv_ai_guide;
      CardView cardAiGuide = ViewFinder.findView(rootView, id);
      if (cardAiGuide == null) {
        break missingId;
      }

      id = R.id.cv_discuss;
      CardView cardDiscuss = ViewFinder.findView(rootView, id);
      if (cardDiscuss == null) {
        break missingId;
      }

      // ic_top is the id set on the include in this layout. The found view is passed to
      // IncludeBinding.bind before the later lookups run.
      id = R.id.ic_top;
      View topInclude = ViewFinder.findView(rootView, id);
      if (topInclude == null) {
        break missingId;
      }
      // An exception thrown inside IncludeBinding.bind leaves this method directly, not through
      // the missingId path below.
      IncludeBinding binding_topInclude = IncludeBinding.bind(topInclude);

      id = R.id.imageView49;
      ImageView banner = ViewFinder.findView(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView guideIcon = ViewFinder.findView(rootView, id);
      if (guideIcon == null) {
        break missingId;
      }

      id = R.id.ll_ielts;
      LinearLayout ieltsLayout = ViewFinder.findView(rootView, id);
      if (ieltsLayout == null) {
        break missingId;
      }

      id = R.id.rv_ielts;
      RecycleViewScroll ieltsList = ViewFinder.findView(rootView, id);
      if (ieltsList == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout refreshLayout = ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView subtitleText = ViewFinder.findView(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView guideText = ViewFinder.findView(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.tv_guide_msg;
      TextView guideMessageText = ViewFinder.findView(rootView, id);
      if (guideMessageText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new AiIeltsModelActivityBinding((ConstraintLayout) rootView, cardAiGuide, cardDiscuss,
          binding_topInclude, banner, guideIcon, ieltsLayout, ieltsList, refreshLayout, titleText,
          subtitleText, guideText, guideMessageText);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name
    // for the message, and throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
