/*
 * Links the vip_history_activity layout to a nested IncludeBinding, the iv_null image, the tv_null
 * text view, the ll_top LinearLayout and the rv_his RecyclerView. inflate builds the tree and
 * passes its root to bind, which can also wrap a root inflated elsewhere. bind runs five lookups
 * in a fixed order and returns a binding only when every one succeeds. The first absent ID,
 * tracked in id, ends in an exception naming it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Binds vip_history_activity, including a nested IncludeBinding for the view with ID include5.
 */
public final class VipHistoryActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named include while the view it was built from has ID include5. It holds the
   * nested binding, not the raw view.
   */
  @NonNull
  public final IncludeBinding include;

  @NonNull
  public final ImageView ivNull;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvHis;

  @NonNull
  public final TextView tvNull;

  private VipHistoryActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBinding include, @NonNull ImageView ivNull, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvHis, @NonNull TextView tvNull) {
    this.rootView = rootView;
    this.include = include;
    this.ivNull = ivNull;
    this.llTop = llTop;
    this.rvHis = rvHis;
    this.tvNull = tvNull;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the activity root, which bind needs to search and
    // cast. Attaching, when asked, happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.vip_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipHistoryActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id set to the lookup that failed. A missing rv_his, after
    // include5, iv_null and ll_top were found, leaves id as R.id.rv_his.
    missingId: {
      id = R.id.include5;
      View include5 = ViewFinder.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // Nested bind runs before iv_null and the rest are checked. A failure inside
      // IncludeBinding throws first and reports its own missing ID.
      IncludeBinding binding_include5 = IncludeBinding.bind(include5);

      id = R.id.iv_null;
      ImageView ivNull = ViewFinder.findChildViewById(rootView, id);
      if (ivNull == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewFinder.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_his;
      RecyclerView rvHis = ViewFinder.findChildViewById(rootView, id);
      if (rvHis == null) {
        break missingId;
      }

      id = R.id.tv_null;
      TextView tvNull = ViewFinder.findChildViewById(rootView, id);
      if (tvNull == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all lookups and the nested bind have succeeded.
      return new VipHistoryActivityBinding((ConstraintLayout) rootView, binding_include5, ivNull,
          llTop, rvHis, tvNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for any absent view here, whichever ID it was; only the
    // resource name in the message tells the cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
