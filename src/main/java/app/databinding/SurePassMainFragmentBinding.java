/*
 * Gives the sure_pass_main_fragment layout typed references to twelve named views: four TextViews,
 * four ImageViews, two nested ConstraintLayouts, a RecyclerView and a SmartRefreshLayout, plus the
 * ConstraintLayout root. Both inflate overloads create the root detached and end in bind, which
 * resolves the ids in field order from btn_login to tv_record. A binding is returned only when all
 * twelve views are found and the root casts to ConstraintLayout; otherwise bind throws naming the
 * first missing id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class SurePassMainFragmentBinding {
  /**
   * Private and final, so callers reach the root only through getRoot, and it is the same view
   * that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout conUnlogin;

  @NonNull
  public final ImageView imageView47;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout srlContent;

  @NonNull
  public final TextView textView55;

  @NonNull
  public final TextView tvIeltsTitle;

  @NonNull
  public final TextView tvRecord;

  /**
   * Private, so a binding exists only after bind has checked every argument. bind's final call
   * must follow this parameter order.
   */
  private SurePassMainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLogin, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout conUnlogin, @NonNull ImageView imageView47,
      @NonNull ImageView imageView48, @NonNull ImageView imageView50, @NonNull ImageView ivCreate,
      @NonNull RecyclerView rvContent, @NonNull SmartRefreshLayout srlContent,
      @NonNull TextView textView55, @NonNull TextView tvIeltsTitle, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clTitle = clTitle;
    this.conUnlogin = conUnlogin;
    this.imageView47 = imageView47;
    this.imageView48 = imageView48;
    this.imageView50 = imageView50;
    this.ivCreate = ivCreate;
    this.rvContent = rvContent;
    this.srlContent = srlContent;
    this.textView55 = textView55;
    this.tvIeltsTitle = tvIeltsTitle;
    this.tvRecord = tvRecord;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurePassMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards null and false, so the root comes back unattached and without layout params built
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurePassMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. When attachToParent is true, the addView below
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sure_pass_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurePassMainFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // Example: if only tv_record were missing, the eleven earlier lookups would succeed and id
    // would hold tv_record at the break. If btn_login is missing, the search stops at once, so any
    // later missing views go unreported until btn_login is found.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewFinder.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewFinder.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.con_unlogin;
      ConstraintLayout conUnlogin = ViewFinder.findChildViewById(rootView, id);
      if (conUnlogin == null) {
        break missingId;
      }

      id = R.id.imageView47;
      ImageView imageView47 = ViewFinder.findChildViewById(rootView, id);
      if (imageView47 == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = ViewFinder.findChildViewById(rootView, id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.imageView50;
      ImageView imageView50 = ViewFinder.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.iv_create;
      ImageView ivCreate = ViewFinder.findChildViewById(rootView, id);
      if (ivCreate == null) {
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

      id = R.id.textView55;
      TextView textView55 = ViewFinder.findChildViewById(rootView, id);
      if (textView55 == null) {
        break missingId;
      }

      id = R.id.tv_ielts_title;
      TextView tvIeltsTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvIeltsTitle == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewFinder.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // The four ImageViews and the four TextViews each share a type, so swapping two of them here
      // would still compile and give callers the wrong view.
      return new SurePassMainFragmentBinding((ConstraintLayout) rootView, btnLogin, clTitle,
          conUnlogin, imageView47, imageView48, imageView50, ivCreate, rvContent, srlContent,
          textView55, tvIeltsTitle, tvRecord);
    }
    // getResourceName gives the readable name of the failed id for the message; it runs only when
    // a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
