/*
 * Binds the word-comment popup layout by looking up 13 child views in the constructor, with one
 * find call per field and the view type taken from each field. The constructor is private and is
 * called only from inflate, so each instance comes from a fresh inflation. The root may be any
 * View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dratevex.ielts.R;

/** Binding for R.layout.word_comment_popup (the pronunciation feedback of one word). */
public final class WordCommentPopupBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView closeView;
  @NonNull public final TextView commentView;
  @NonNull public final LinearLayout contentView;
  @NonNull public final TextView syllablesLabel;
  @NonNull public final ImageView syllablesPlay;
  @NonNull public final TextView syllablesText;
  @NonNull public final TextView targetText;
  @NonNull public final TextView ukPhonetic;
  @NonNull public final TextView ukRow;
  @NonNull public final ImageView ukSpeaker;
  @NonNull public final TextView usPhonetic;
  @NonNull public final TextView usRow;
  @NonNull public final ImageView usSpeaker;

  private WordCommentPopupBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Lookups run in field order. The first missing id throws NullPointerException, so the binding
    // is never created.
    closeView = find(rootView, R.id.close_view);
    commentView = find(rootView, R.id.comment_view);
    contentView = find(rootView, R.id.content_view);
    syllablesLabel = find(rootView, R.id.syllables_label);
    syllablesPlay = find(rootView, R.id.syllables_play);
    syllablesText = find(rootView, R.id.syllables_text);
    targetText = find(rootView, R.id.target_text);
    ukPhonetic = find(rootView, R.id.uk_phonetic);
    ukRow = find(rootView, R.id.uk_row);
    ukSpeaker = find(rootView, R.id.uk_speaker);
    usPhonetic = find(rootView, R.id.us_phonetic);
    usRow = find(rootView, R.id.us_row);
    usSpeaker = find(rootView, R.id.us_speaker);
  }

  /**
   * T is inferred from the assignment target. After erasure, the type check happens at that
   * assignment, so a wrong view type throws ClassCastException in the constructor, not here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the package:id/name form from getResourceName.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WordCommentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordCommentPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the popup root itself. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.word_comment_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new WordCommentPopupBinding(root);
  }
}
