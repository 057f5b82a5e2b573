/*
 * Gives typed access to the views of the mock_list_activity layout, plus a nested IncludeBinding
 * for the include with ID in_top. inflate builds the tree, optionally adds it to a parent, and
 * calls bind. bind resolves eleven IDs in a fixed order and either builds the instance or throws
 * an exception naming the first ID it could not find. Fields are final and set only through the
 * private constructor, so all of them are non-null on any instance.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class MockListActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMine;

  /**
   * A binding, not a view: IncludeBinding.bind builds it from the in_top include while this
   * class's bind is running, and its own fields come from that class.
   */
  @NonNull
  public final IncludeBinding inTop;

  @NonNull
  public final ImageView ivNull;

  @NonNull
  public final LinearLayout llNull;

  @NonNull
  public final RecycleViewScroll rvMine;

  @NonNull
  public final RecycleViewScroll rvMock;

  @NonNull
  public final SmartRefreshLayout srlContent;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final TextView textView46;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvNull;

  /**
   * Private, so bind is the only entry point. The constructor stores each argument without
   * checking it and relies on bind having rejected nulls.
   */
  private MockListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMine, @NonNull IncludeBinding inTop, @NonNull ImageView ivNull,
      @NonNull LinearLayout llNull, @NonNull RecycleViewScroll rvMine,
      @NonNull RecycleViewScroll rvMock, @NonNull SmartRefreshLayout srlContent,
      @NonNull TextView textView44, @NonNull TextView textView46, @NonNull TextView tvAll,
      @NonNull TextView tvNull) {
    this.rootView = rootView;
    this.clMine = clMine;
    this.inTop = inTop;
    this.ivNull = ivNull;
    this.llNull = llNull;
    this.rvMine = rvMine;
    this.rvMock = rvMock;
    this.srlContent = srlContent;
    this.textView44 = textView44;
    this.textView46 = textView46;
    this.tvAll = tvAll;
    this.tvNull = tvNull;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root and not the parent, while
    // parent still supplies the root's layout params. attachToParent set to true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.mock_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cl_mine;
      ConstraintLayout clMine = ViewFinder.findView(rootView, id);
      if (clMine == null) {
        break missingId;
      }

      id = R.id.in_top;
      // Typed as View because only IncludeBinding.bind consumes it. The nested bind runs before
      // iv_null is looked up, so if it throws, the later IDs are never checked.
      View inTop = ViewFinder.findView(rootView, id);
      if (inTop == null) {
        break missingId;
      }
      IncludeBinding binding_inTop = IncludeBinding.bind(inTop);

      id = R.id.iv_null;
      ImageView ivNull = ViewFinder.findView(rootView, id);
      if (ivNull == null) {
        break missingId;
      }

      id = R.id.ll_null;
      LinearLayout llNull = ViewFinder.findView(rootView, id);
      if (llNull == null) {
        break missingId;
      }

      id = R.id.rv_mine;
      RecycleViewScroll rvMine = ViewFinder.findView(rootView, id);
      if (rvMine == null) {
        break missingId;
      }

      id = R.id.rv_mock;
      RecycleViewScroll rvMock = ViewFinder.findView(rootView, id);
      if (rvMock == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout srlContent = ViewFinder.findView(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = ViewFinder.findView(rootView, id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = ViewFinder.findView(rootView, id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewFinder.findView(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_null;
      TextView tvNull = ViewFinder.findView(rootView, id);
      if (tvNull == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups have succeeded. A root of another
      // type throws ClassCastException.
      return new MockListActivityBinding((ConstraintLayout) rootView, clMine, binding_inTop, ivNull,
          llNull, rvMine, rvMock, srlContent, textView44, textView46, tvAll, tvNull);
    }
    // Lookups stop at the first gap. If rv_mock is absent, cl_mine through rv_mine must all have
    // resolved, and the message names the rv_mock ID in package:id/rv_mock form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
