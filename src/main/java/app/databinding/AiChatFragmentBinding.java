/*
 * Gives callers typed references to the views of the ai_chat_fragment layout, so they can reach
 * each child without looking it up again. An instance comes from one of the inflate methods, which
 * build the view tree and then call bind, or from bind directly with a tree that is already
 * inflated. bind resolves sixteen IDs in a fixed order and throws on the first one it cannot find.
 * The private constructor only stores what bind found, so every public field is non-null once an
 * instance exists.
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

public final class AiChatFragmentBinding {
  /**
   * Exposed only through getRoot. It is the very view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout crlContent;

  @NonNull
  public final CardView cvAiGuide;

  @NonNull
  public final CardView cvDiscuss;

  @NonNull
  public final ImageView imageView49;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final LinearLayout llIelts;

  @NonNull
  public final RecycleViewScroll rvFriends;

  @NonNull
  public final RecycleViewScroll rvIelts;

  /**
   * The ID alone does not tie this view to this layout, since MockListActivityBinding resolves the
   * same srl_content constant. The rootView given to bind decides which tree is searched.
   */
  @NonNull
  public final SmartRefreshLayout srlContent;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final TextView textView54;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvGuideMsg;

  @NonNull
  public final TextView tvIeltsMsg;

  @NonNull
  public final TextView tvIeltsTitle;

  /**
   * Private, so bind is the only way to build one. The constructor does no checks of its own and
   * relies on bind having already rejected every null lookup.
   */
  private AiChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout crlContent, @NonNull CardView cvAiGuide, @NonNull CardView cvDiscuss,
      @NonNull ImageView imageView49, @NonNull ImageView ivGuide, @NonNull LinearLayout llIelts,
      @NonNull RecycleViewScroll rvFriends, @NonNull RecycleViewScroll rvIelts,
      @NonNull SmartRefreshLayout srlContent, @NonNull TextView textView46,
      @NonNull TextView textView53, @NonNull TextView textView54, @NonNull TextView tvGuide,
      @NonNull TextView tvGuideMsg, @NonNull TextView tvIeltsMsg, @NonNull TextView tvIeltsTitle) {
    this.rootView = rootView;
    this.crlContent = crlContent;
    this.cvAiGuide = cvAiGuide;
    this.cvDiscuss = cvDiscuss;
    this.imageView49 = imageView49;
    this.ivGuide = ivGuide;
    this.llIelts = llIelts;
    this.rvFriends = rvFriends;
    this.rvIelts = rvIelts;
    this.srlContent = srlContent;
    this.textView46 = textView46;
    this.textView53 = textView53;
    this.textView54 = textView54;
    this.tvGuide = tvGuide;
    this.tvGuideMsg = tvGuideMsg;
    this.tvIeltsMsg = tvIeltsMsg;
    this.tvIeltsTitle = tvIeltsTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no layout params for the root from its XML
   * attributes. Whoever later adds getRoot() to a container must supply them.
   */
  @NonNull
  public static AiChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new layout's root rather than the
    // parent, which is what bind needs. The parent is still passed so the root's layout params are
    // created for it. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ai_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view throws with the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static AiChatFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.crl_content;
      // The generic result is assigned straight to the field's type. A view with this ID but of
      // another class therefore throws ClassCastException instead of reaching the missing-view
      // branch.
      ConstraintLayout crlContent = ViewFinder.findView(rootView, id);
      if (crlContent == null) {
        break missingId;
      }

      id = R.id.cv_ai_guide;
      CardView cvAiGuide = ViewFinder.findView(rootView, id);
      if (cvAiGuide == null) {
        break missingId;
      }

      id = R.id.cv_discuss;
      CardView cvDiscuss = ViewFinder.findView(rootView, id);
      if (cvDiscuss == null) {
        break missingId;
      }

      id = R.id.imageView49;
      ImageView imageView49 = ViewFinder.findView(rootView, id);
      if (imageView49 == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewFinder.findView(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ll_ielts;
      LinearLayout llIelts = ViewFinder.findView(rootView, id);
      if (llIelts == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecycleViewScroll rvFriends = ViewFinder.findView(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.rv_ielts;
      RecycleViewScroll rvIelts = ViewFinder.findView(rootView, id);
      if (rvIelts == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout srlContent = ViewFinder.findView(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewFinder.findView(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewFinder.findView(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.textView54;
      TextView textView54 = ViewFinder.findView(rootView, id);
      if (textView54 == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewFinder.findView(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_guide_msg;
      TextView tvGuideMsg = ViewFinder.findView(rootView, id);
      if (tvGuideMsg == null) {
        break missingId;
      }

      id = R.id.tv_ielts_msg;
      TextView tvIeltsMsg = ViewFinder.findView(rootView, id);
      if (tvIeltsMsg == null) {
        break missingId;
      }

      id = R.id.tv_ielts_title;
      TextView tvIeltsTitle = ViewFinder.findView(rootView, id);
      if (tvIeltsTitle == null) {
        break missingId;
      }

      // Only this cast checks the root's type. A root that is not a ConstraintLayout throws
      // ClassCastException, and only after all sixteen lookups have succeeded.
      return new AiChatFragmentBinding((ConstraintLayout) rootView, crlContent, cvAiGuide, cvDiscuss,
          imageView49, ivGuide, llIelts, rvFriends, rvIelts, srlContent, textView46, textView53,
          textView54, tvGuide, tvGuideMsg, tvIeltsMsg, tvIeltsTitle);
    }
    // Example: if tv_guide is absent but every earlier ID resolves, id is R.id.tv_guide and the
    // message ends with a name in package:id/tv_guide form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
