/*
 * Gives the ai_chat_activity screen typed access to its ConstraintLayout root, thirteen child
 * views and one nested TitleBarBinding3 for an included title bar. The one-argument inflate
 * forwards to the three-argument form with no parent, which inflates the layout, optionally
 * attaches it and then calls bind. bind resolves the IDs in sequence and turns the include's root
 * into its own binding. It builds the result only after every lookup succeeds; the first absent
 * view ends the search with a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import views.ViewFinder;

public final class AiChatActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoPrac;

  @NonNull
  public final ConstraintLayout constraintLayout10;

  @NonNull
  public final ConstraintLayout crlBtn;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flBtn;

  /**
   * Holds the binding built from the included title bar, not a View, so the title bar's own views
   * are reached through this object.
   */
  @NonNull
  public final TitleBarBinding3 include12;

  @NonNull
  public final ImageView ivInputWay;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final SmartRefreshLayout srlContent;

  @NonNull
  public final TextView tvFreeCard;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSpeak;

  @NonNull
  public final View view17;

  @NonNull
  public final View view18;

  /**
   * Only bind calls this, and only after all lookups succeed, so none of the fifteen arguments can
   * be null.
   */
  private AiChatActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoPrac,
      @NonNull ConstraintLayout constraintLayout10, @NonNull ConstraintLayout crlBtn,
      @NonNull EditText etInput, @NonNull FrameLayout flBtn, @NonNull TitleBarBinding3 include12,
      @NonNull ImageView ivInputWay, @NonNull RecyclerView rvMsg,
      @NonNull SmartRefreshLayout srlContent, @NonNull TextView tvFreeCard, @NonNull TextView tvSend,
      @NonNull TextView tvSpeak, @NonNull View view17, @NonNull View view18) {
    this.rootView = rootView;
    this.btnGoPrac = btnGoPrac;
    this.constraintLayout10 = constraintLayout10;
    this.crlBtn = crlBtn;
    this.etInput = etInput;
    this.flBtn = flBtn;
    this.include12 = include12;
    this.ivInputWay = ivInputWay;
    this.rvMsg = rvMsg;
    this.srlContent = srlContent;
    this.tvFreeCard = tvFreeCard;
    this.tvSend = tvSend;
    this.tvSpeak = tvSpeak;
    this.view17 = view17;
    this.view18 = view18;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the attach branch is skipped, so this overload never needs a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. When attachToParent is
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ai_chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatActivityBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress, so the throw after the block reports exactly the
    // view that failed.
    int id;
    missingId: {
      id = R.id.btn_go_prac;
      Button btnGoPrac = ViewFinder.findChildViewById(rootView, id);
      if (btnGoPrac == null) {
        break missingId;
      }

      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = ViewFinder.findChildViewById(rootView, id);
      if (constraintLayout10 == null) {
        break missingId;
      }

      id = R.id.crl_btn;
      ConstraintLayout crlBtn = ViewFinder.findChildViewById(rootView, id);
      if (crlBtn == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewFinder.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_btn;
      FrameLayout flBtn = ViewFinder.findChildViewById(rootView, id);
      if (flBtn == null) {
        break missingId;
      }

      id = R.id.include12;
      // The include's root is null-checked like any other view before TitleBarBinding3.bind
      // receives it. The View itself is not stored; the binding built from it is.
      View include12 = ViewFinder.findChildViewById(rootView, id);
      if (include12 == null) {
        break missingId;
      }
      TitleBarBinding3 binding_include12 = TitleBarBinding3.bind(include12);

      id = R.id.iv_input_way;
      ImageView ivInputWay = ViewFinder.findChildViewById(rootView, id);
      if (ivInputWay == null) {
        break missingId;
      }

      id = R.id.rv_msg;
      RecyclerView rvMsg = ViewFinder.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SmartRefreshLayout srlContent = ViewFinder.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tv_free_card;
      TextView tvFreeCard = ViewFinder.findChildViewById(rootView, id);
      if (tvFreeCard == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewFinder.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_speak;
      TextView tvSpeak = ViewFinder.findChildViewById(rootView, id);
      if (tvSpeak == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = ViewFinder.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewFinder.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; binding_include12 fills the
      // TitleBarBinding3 slot. A root that is not a ConstraintLayout throws ClassCastException on
      // the cast.
      return new AiChatActivityBinding((ConstraintLayout) rootView, btnGoPrac, constraintLayout10,
          crlBtn, etInput, flBtn, binding_include12, ivInputWay, rvMsg, srlContent, tvFreeCard,
          tvSend, tvSpeak, view17, view18);
    }
    // Example: if rv_msg is absent, the seven earlier lookups pass and id is left as R.id.rv_msg,
    // so the exception names rv_msg's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
