/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding one required TextView,
 * tvVoice. inflate builds the view tree and hands its root to bind. bind looks up the child and
 * throws if it is absent; otherwise it wraps the root and the child in an instance whose fields
 * are set once in the private constructor.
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

public final class AudioSelectItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVoice;

  private AudioSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.tvVoice = tvVoice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater returns the parent
    // instead of the new root, and bind needs the root. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.audio_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSelectItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.tv_voice;
      TextView tvVoice = ViewFinder.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AudioSelectItemBinding((ConstraintLayout) rootView, tvVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
