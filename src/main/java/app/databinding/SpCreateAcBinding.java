/*
 * Gives typed access to the children of the sp_create_ac layout: a send button, an input field, a
 * radio group with two radio buttons, two scrolling lists, several labels and an included section.
 * Both inflate overloads build the layout and pass its root to bind; the one-argument form uses no
 * parent and no attach. bind makes 24 id lookups through ViewFinder in a fixed order and wraps the
 * include5 view by calling IncludeBinding.bind on it. It builds the instance only when every
 * lookup succeeded; otherwise it throws, naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevex.ielts.R;
import com.dratevex.ielts.weight.MyEditText;
import com.dratevex.ielts.weight.scrollerview.MyScrollerView;
import com.dratevex.ielts.weight.scrollerview.RecycleViewScroll;

import views.ViewFinder;

/**
 * Binds sp_create_ac. include5 holds a nested IncludeBinding rather than a view, so the title
 * bar's children are reached through it. Only bind creates an instance.
 */
public final class SpCreateAcBinding {
  /**
   * Private root, returned by getRoot; bind casts it to ConstraintLayout only after all lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * etInput, msvContent and the two list fields use MyEditText, MyScrollerView and
   * RecycleViewScroll, so the layout must use these classes or subclasses for the casts in bind to
   * pass.
   */
  @NonNull
  public final MyEditText etInput;

  /**
   * The raw root view of the included section is not stored; only the binding built from it is
   * kept here.
   */
  @NonNull
  public final IncludeBinding include5;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final MyScrollerView msvContent;

  @NonNull
  public final RadioButton rbCom;

  @NonNull
  public final RadioButton rbHuman;

  @NonNull
  public final RadioGroup rgExam;

  @NonNull
  public final RecycleViewScroll rvsNew;

  @NonNull
  public final RecycleViewScroll rvsTopic;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressT;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateT;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeT;

  /**
   * view1 and view2 are plain View fields filled from the ids view_1 and view_2, which are spelled
   * differently from the field names.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Assigns each argument unchanged; all null checks happen in bind before this is called.
   */
  private SpCreateAcBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull ConstraintLayout clInfo, @NonNull ConstraintLayout constraintLayout2,
      @NonNull MyEditText etInput, @NonNull IncludeBinding include5,
      @NonNull ConstraintLayout llTop, @NonNull MyScrollerView msvContent,
      @NonNull RadioButton rbCom, @NonNull RadioButton rbHuman, @NonNull RadioGroup rgExam,
      @NonNull RecycleViewScroll rvsNew, @NonNull RecycleViewScroll rvsTopic,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressT, @NonNull TextView tvDate,
      @NonNull TextView tvDateT, @NonNull TextView tvInfo, @NonNull TextView tvInput,
      @NonNull TextView tvNew, @NonNull TextView tvTopic, @NonNull TextView tvType,
      @NonNull TextView tvTypeT, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clInfo = clInfo;
    this.constraintLayout2 = constraintLayout2;
    this.etInput = etInput;
    this.include5 = include5;
    this.llTop = llTop;
    this.msvContent = msvContent;
    this.rbCom = rbCom;
    this.rbHuman = rbHuman;
    this.rgExam = rgExam;
    this.rvsNew = rvsNew;
    this.rvsTopic = rvsTopic;
    this.tvAddress = tvAddress;
    this.tvAddressT = tvAddressT;
    this.tvDate = tvDate;
    this.tvDateT = tvDateT;
    this.tvInfo = tvInfo;
    this.tvInput = tvInput;
    this.tvNew = tvNew;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
    this.tvTypeT = tvTypeT;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so the root's
   * layout attributes are not applied until the caller adds it somewhere.
   */
  @NonNull
  public static SpCreateAcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static SpCreateAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this method, not the inflater, decides whether to add the root;
    // parent is still passed so the root's layout params are built from it.
    View root = inflater.inflate(R.layout.sp_create_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpCreateAcBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_send;
      Button btnSend = (Button) ViewFinder.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.et_input;
      MyEditText etInput = (MyEditText) ViewFinder.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // The include is found by its own id under this root, and that found view, not rootView, is
      // what gets bound as the nested section.
      id = R.id.include5;
      View include5;
      include5 = ViewFinder.findChildViewById(rootView, id);
      // The null check comes before IncludeBinding.bind, so that bind never receives null and an
      // absent include is reported under the id include5.
      if (include5 == null) {
        break missingId;
      }
      // No try or catch surrounds this call, so any exception IncludeBinding.bind throws
      // propagates unchanged and the remaining lookups never run.
      IncludeBinding binding_include5 = IncludeBinding.bind(include5);

      id = R.id.ll_top;
      ConstraintLayout llTop = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.msv_content;
      MyScrollerView msvContent = (MyScrollerView) ViewFinder.findChildViewById(rootView, id);
      if (msvContent == null) {
        break missingId;
      }

      id = R.id.rb_com;
      RadioButton rbCom = (RadioButton) ViewFinder.findChildViewById(rootView, id);
      if (rbCom == null) {
        break missingId;
      }

      id = R.id.rb_human;
      RadioButton rbHuman = (RadioButton) ViewFinder.findChildViewById(rootView, id);
      if (rbHuman == null) {
        break missingId;
      }

      id = R.id.rg_exam;
      RadioGroup rgExam = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
      if (rgExam == null) {
        break missingId;
      }

      id = R.id.rvs_new;
      RecycleViewScroll rvsNew = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (rvsNew == null) {
        break missingId;
      }

      id = R.id.rvs_topic;
      RecycleViewScroll rvsTopic = (RecycleViewScroll) ViewFinder.findChildViewById(rootView, id);
      if (rvsTopic == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_t;
      TextView tvAddressT = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvAddressT == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_t;
      TextView tvDateT = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDateT == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_type_t;
      TextView tvTypeT = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTypeT == null) {
        break missingId;
      }

      // The lookup uses view_1 while the field is view1, so a failure here is reported with the
      // name view_1.
      id = R.id.view_1;
      View view1 = ViewFinder.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewFinder.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Every one of the 24 lookups succeeded; the nested binding, not the raw include view, fills
      // the include5 parameter.
      return new SpCreateAcBinding((ConstraintLayout) rootView, btnSend, clInfo, constraintLayout2,
          etInput, binding_include5, llTop, msvContent, rbCom, rbHuman, rgExam, rvsNew, rvsTopic,
          tvAddress, tvAddressT, tvDate, tvDateT, tvInfo, tvInput, tvNew, tvTopic, tvType, tvTypeT,
          view1, view2);
    }
    // Reached only through a break, with id holding whichever lookup failed; for example, if every
    // id before tv_date was found and tv_date was not, the message names tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
