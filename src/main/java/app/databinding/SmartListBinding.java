/*
 * Binds an already inflated view tree whose root is a RelativeLayout. It collects a
 * SmartRefreshLayout, a RecyclerView, and the ll_null, iv_null and tv_null views. bind is the only
 * entry point: it checks the five IDs in order and throws on the first absent one. Only the five
 * child fields are public, so the caller keeps its own reference to the root it passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class SmartListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNull;

  @NonNull
  public final LinearLayout llNull;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout srlContent;

  @NonNull
  public final TextView tvNull;

  private SmartListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNull,
      @NonNull LinearLayout llNull, @NonNull RecyclerView rvContent,
      @NonNull SmartRefreshLayout srlContent, @NonNull TextView tvNull) {
    this.rootView = rootView;
    this.ivNull = ivNull;
    this.llNull = llNull;
    this.rvContent = rvContent;
    this.srlContent = srlContent;
    this.tvNull = tvNull;
  }

  @NonNull
  public static SmartListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order iv_null, ll_null, rv_content, srl_content, tv_null. id is updated
    // before each one so that a break carries the failing ID out of the block.
    missingId: {
      id = R.id.iv_null;
      ImageView ivNull = ViewFinder.findChildViewById(rootView, id);
      if (ivNull == null) {
        break missingId;
      }

      id = R.id.ll_null;
      LinearLayout llNull = ViewFinder.findChildViewById(rootView, id);
      if (llNull == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewFinder.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout srlContent = ViewFinder.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tv_null;
      TextView tvNull = ViewFinder.findChildViewById(rootView, id);
      if (tvNull == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after all five children were found, so a wrong root
      // type is reported only when no ID is missing.
      return new SmartListBinding((RelativeLayout) rootView, ivNull, llNull, rvContent, srlContent,
          tvNull);
    }
    // Example: with iv_null, ll_null and rv_content present but srl_content absent, this resolves
    // R.id.srl_content to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
