/*
 * Gives typed references to the four views of R.layout.item_ai_character under a ConstraintLayout
 * root. bind looks up each id with ViewFinder.findChildViewById inside a labeled block. A failed
 * lookup breaks out so the exception can name the id that was missing, and the block returns a
 * binding only when all four are found. The field names differ from the ids: iv_avatar fills
 * avatarImage, iv_bg fills backgroundImage, tv_intro fills introText and tv_name fills nameText.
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

import com.dratevex.ielts.R;

import views.ViewFinder;

/**
 * Typed references to the views of R.layout.item_ai_character (one AI partner to choose).
 */
public final class ItemAiCharacterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView nameText;

  private ItemAiCharacterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView backgroundImage, @NonNull TextView introText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.introText = introText;
    this.nameText = nameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the view is added to the parent afterwards only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_ai_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiCharacterBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the missing view. If iv_bg is
    // absent, for example, only iv_avatar has been found and the message names iv_bg.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatarImage = ViewFinder.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView backgroundImage = ViewFinder.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView introText = ViewFinder.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewFinder.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The fields are set in constructor order: avatar, background, intro, name. The root must be
      // a ConstraintLayout for the cast to succeed.
      return new ItemAiCharacterBinding((ConstraintLayout) rootView, avatarImage, backgroundImage,
          introText, nameText);
    }
    // Reached only after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
