/*
 * Binds the vip_rule_item layout, checking that two TextViews, tv_rule_c and tv_rule_t, are
 * present and exposing them with the ConstraintLayout root. inflate creates the layout unattached,
 * optionally adds it to the parent and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class VipRuleItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRuleC;

  @NonNull
  public final TextView tvRuleT;

  private VipRuleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRuleC,
      @NonNull TextView tvRuleT) {
    this.rootView = rootView;
    this.tvRuleC = tvRuleC;
    this.tvRuleT = tvRuleT;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipRuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.vip_rule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipRuleItemBinding bind(@NonNull View rootView) {
    int id;
    // tv_rule_c is checked first, so when both views are absent the message names tv_rule_c. The
    // return is reached only when both are found.
    missingId: {
      id = R.id.tv_rule_c;
      TextView tvRuleC = ViewFinder.findChildViewById(rootView, id);
      if (tvRuleC == null) {
        break missingId;
      }

      id = R.id.tv_rule_t;
      TextView tvRuleT = ViewFinder.findChildViewById(rootView, id);
      if (tvRuleT == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException on this cast.
      return new VipRuleItemBinding((ConstraintLayout) rootView, tvRuleC, tvRuleT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
