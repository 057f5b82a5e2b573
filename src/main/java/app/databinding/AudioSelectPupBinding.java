/*
 * Wraps the audio_select_pup layout: a ConstraintLayout root with a nested ConstraintLayout, a
 * RecyclerView, two TextViews and a plain View. Both inflate overloads end in bind. bind checks
 * the five children in a fixed order and either builds an instance holding all of them or throws,
 * naming the first one not found. The fields never change after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.ielts.R;

import views.ViewFinder;

public final class AudioSelectPupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.clv, not under an id that matches the field name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rvAudio;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final View view8;

  private AudioSelectPupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView rvAudio,
      @NonNull TextView textView17, @NonNull TextView tvClose, @NonNull View view8) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.rvAudio = rvAudio;
    this.textView17 = textView17;
    this.tvClose = tvClose;
    this.view8 = view8;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSelectPupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSelectPupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true, the inflater would return the parent rather than the new root, so attaching is
    // done by hand below and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.audio_select_pup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSelectPupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.clv;
      ConstraintLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // If clv is found but rv_audio is not, id still holds R.id.rv_audio at the break, so the
      // message names rv_audio and the later three lookups never run.
      id = R.id.rv_audio;
      RecyclerView rvAudio = ViewFinder.findChildViewById(rootView, id);
      if (rvAudio == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewFinder.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewFinder.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewFinder.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException before
      // an instance exists.
      return new AudioSelectPupBinding((ConstraintLayout) rootView, contentLayout, rvAudio,
          textView17, tvClose, view8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
