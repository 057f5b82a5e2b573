/*
 * Inflates or wraps the ai_check_word_pop layout and resolves eleven required descendant views
 * into public final fields, with the ConstraintLayout root kept private behind getRoot. Both
 * inflate overloads end in bind. bind looks up each id in a fixed order and either builds the
 * holder or throws, so a caller never receives a partly filled instance. The class holds the views
 * as found and keeps no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

public final class AiCheckWordPopBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final LinearLayout nullLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView egeText;

  @NonNull
  public final TextView exampleText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView ukText;

  @NonNull
  public final TextView usText;

  @NonNull
  public final TextView wordText;

  /**
   * Private, so instances only come from bind, which has already found every view; parameters
   * follow the layout ids while fields use other names, for example iv_close becomes closeIcon and
   * ll_null becomes nullLayout.
   */
  private AiCheckWordPopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivColl, @NonNull LinearLayout llNull, @NonNull ScrollView scrollview,
      @NonNull TextView tvEge, @NonNull TextView tvExample, @NonNull TextView tvOrigin,
      @NonNull TextView tvResult, @NonNull TextView tvUk, @NonNull TextView tvUs,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.closeIcon = ivClose;
    this.collectIcon = ivColl;
    this.nullLayout = llNull;
    this.scrollView = scrollview;
    this.egeText = tvEge;
    this.exampleText = tvExample;
    this.originText = tvOrigin;
    this.resultText = tvResult;
    this.ukText = tvUk;
    this.usText = tvUs;
    this.wordText = tvWord;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCheckWordPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCheckWordPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the root itself rather than the parent.
    // parent is still passed so the root's layout params are built for that parent type. If
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ai_check_word_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCheckWordPopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id still naming that view, and ids after the first missing one
    // are never checked.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coll;
      ImageView ivColl = ViewBindings.findChildViewById(rootView, id);
      if (ivColl == null) {
        break missingId;
      }

      id = R.id.ll_null;
      LinearLayout llNull = ViewBindings.findChildViewById(rootView, id);
      if (llNull == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_ege;
      TextView tvEge = ViewBindings.findChildViewById(rootView, id);
      if (tvEge == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_origin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_uk;
      TextView tvUk = ViewBindings.findChildViewById(rootView, id);
      if (tvUk == null) {
        break missingId;
      }

      id = R.id.tv_us;
      TextView tvUs = ViewBindings.findChildViewById(rootView, id);
      if (tvUs == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new AiCheckWordPopBinding((ConstraintLayout) rootView, ivClose, ivColl, llNull,
          scrollview, tvEge, tvExample, tvOrigin, tvResult, tvUk, tvUs, tvWord);
    }
    // getResourceName yields the package:type/name form, so a missing close icon gives a message
    // ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
