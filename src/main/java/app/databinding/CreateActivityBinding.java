/*
 * Holds typed references to the views of the sp_part_create_ac layout so callers do not have to
 * look each one up again. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves each required id in a fixed order and wraps the included title bar in an
 * IncludeBinding. It builds the instance only when every lookup succeeds, and the first absent
 * view ends binding with a NullPointerException naming that id. All view fields are final and set
 * once by the private constructor, so an instance always refers to one fully resolved tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

/**
 * ViewBinding for {@code sp_part_create_ac.xml}.
 */
public final class CreateActivityBinding {
  /**
   * Kept private and handed out through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView addressLabel;

  public final TextView dateLabel;

  public final ConstraintLayout llTop;

  public final TextView tvAddress;

  public final TextView dateText;

  /**
   * Found under the id constraintLayout2 even though the field is named formLayout.
   */
  public final ConstraintLayout formLayout;

  public final RadioButton comRadio;

  public final RadioButton humanRadio;

  public final View divider1;

  public final View divider2;

  public final ConstraintLayout clInfo;

  public final Button btnSure;

  /**
   * Nested binding over the view with id include5, so the title bar's own views are reached
   * through this object rather than looked up again.
   */
  public final IncludeBinding titleBar;

  public final TextView typeLabel;

  private CreateActivityBinding(ConstraintLayout rootView,
      TextView addressLabel, TextView dateLabel, ConstraintLayout llTop,
      TextView tvAddress, TextView dateText,
      ConstraintLayout formLayout, RadioButton comRadio,
      RadioButton humanRadio, View divider1, View divider2,
      ConstraintLayout clInfo, Button btnSure,
      IncludeBinding titleBar, TextView typeLabel) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.dateLabel = dateLabel;
    this.llTop = llTop;
    this.tvAddress = tvAddress;
    this.dateText = dateText;
    this.formLayout = formLayout;
    this.comRadio = comRadio;
    this.humanRadio = humanRadio;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.clInfo = clInfo;
    this.btnSure = btnSure;
    this.titleBar = titleBar;
    this.typeLabel = typeLabel;
  }

  /**
   * Returns the view to use as content or add to a container; after the two-argument inflate with
   * attachToParent true it is already a child of parent.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and takes no layout parameters from any
   * container; the caller must place getRoot itself.
   */
  public static CreateActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CreateActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated for it, but attachment is
    // left false and done by hand below, so bind always receives the inflated root itself.
    View root = inflater.inflate(com.dratevex.ielts.R.layout.sp_part_create_ac, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout containing every listed id. Lookups run in the
   * order written, so if both tv_address and tv_date are absent the message names tv_address, the
   * earlier one.
   */
  public static CreateActivityBinding bind(View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = com.dratevex.ielts.R.id.btn_sure;
      Button btnSure = (Button) ViewFinder.findViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.cl_info;
      ConstraintLayout clInfo = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.constraintLayout2;
      ConstraintLayout formLayout = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.include5;
      View include5 = ViewFinder.findViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the title bar raises IncludeBinding's
      // exception before ll_top and the later ids are checked.
      IncludeBinding binding_titleBar = IncludeBinding.bind(include5);

      id = com.dratevex.ielts.R.id.ll_top;
      ConstraintLayout llTop = (ConstraintLayout) ViewFinder.findViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.rb_com;
      RadioButton comRadio = (RadioButton) ViewFinder.findViewById(rootView, id);
      if (comRadio == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.rb_human;
      RadioButton humanRadio = (RadioButton) ViewFinder.findViewById(rootView, id);
      if (humanRadio == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_address;
      TextView tvAddress = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_address_t;
      TextView addressLabel = (TextView) ViewFinder.findViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_date;
      TextView dateText = (TextView) ViewFinder.findViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_date_t;
      TextView dateLabel = (TextView) ViewFinder.findViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.tv_type_t;
      TextView typeLabel = (TextView) ViewFinder.findViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.view_1;
      View divider1 = ViewFinder.findViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = com.dratevex.ielts.R.id.view_2;
      View divider2 = ViewFinder.findViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The root cast runs only after all thirteen lookups pass, so a missing id is reported
      // before a wrong root type.
      return new CreateActivityBinding((ConstraintLayout) rootView, addressLabel, dateLabel, llTop,
          tvAddress, dateText, formLayout, comRadio, humanRadio, divider1, divider2, clInfo, btnSure,
          binding_titleBar, typeLabel);
    }
    // Only reached by a break, with id still holding the failed lookup; getResourceName turns it
    // into the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
