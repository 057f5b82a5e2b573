/*
 * Gives typed access to the views of the chat_record_popupwindow layout, including a
 * LottieAnimationView, and to its ConstraintLayout root. Both inflate overloads end in bind. bind
 * checks the twelve IDs one after another and builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing one. The fields are final,
 * so one binding always refers to the single view tree it was bound to.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dratevex.ielts.R;

import views.ViewFinder;

public final class ChatRecordPopupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout recordLayout;

  @NonNull
  public final ImageView imageView54;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final ImageView imageView57;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView deleteBackIcon;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final ImageView triangleIcon;

  /**
   * Found under R.id.lot_anima and stored with the LottieAnimationView type, so animation calls on
   * it need no cast.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final TextView timeText;

  /**
   * Parameter names follow the layout IDs, while several fields use other names: ivDelete becomes
   * deleteIcon, ivDeleteB becomes deleteBackIcon, ivRecording becomes recordIcon, ivTrangle
   * becomes triangleIcon, lotAnima becomes animation and crlRecord becomes recordLayout.
   */
  private ChatRecordPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout crlRecord, @NonNull ImageView imageView54,
      @NonNull ImageView imageView55, @NonNull ImageView imageView57, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeleteB, @NonNull ImageView ivRecording, @NonNull ImageView ivTrangle,
      @NonNull LottieAnimationView lotAnima, @NonNull TextView tvCancel, @NonNull TextView tvRecord,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.recordLayout = crlRecord;
    this.imageView54 = imageView54;
    this.imageView55 = imageView55;
    this.imageView57 = imageView57;
    this.deleteIcon = ivDelete;
    this.deleteBackIcon = ivDeleteB;
    this.recordIcon = ivRecording;
    this.triangleIcon = ivTrangle;
    this.animation = lotAnima;
    this.cancelText = tvCancel;
    this.recordText = tvRecord;
    this.timeText = tvTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecordPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and attachToParent false, so nothing is added to any view group and
    // the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecordPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated view is attached only through the addView below. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.chat_record_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecordPopupBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the block is left early it still holds the ID that
    // failed.
    int id;
    // Each failed check breaks out of this labeled block to the throw after it; the return inside
    // is reached only when all twelve lookups succeed.
    missingId: {
      id = R.id.crl_record;
      ConstraintLayout crlRecord = ViewFinder.findChildViewById(rootView, id);
      if (crlRecord == null) {
        break missingId;
      }

      id = R.id.imageView54;
      ImageView imageView54 = ViewFinder.findChildViewById(rootView, id);
      if (imageView54 == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = ViewFinder.findChildViewById(rootView, id);
      if (imageView55 == null) {
        break missingId;
      }

      id = R.id.imageView57;
      ImageView imageView57 = ViewFinder.findChildViewById(rootView, id);
      if (imageView57 == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewFinder.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete_b;
      ImageView ivDeleteB = ViewFinder.findChildViewById(rootView, id);
      if (ivDeleteB == null) {
        break missingId;
      }

      id = R.id.iv_recording;
      ImageView ivRecording = ViewFinder.findChildViewById(rootView, id);
      if (ivRecording == null) {
        break missingId;
      }

      id = R.id.iv_trangle;
      ImageView ivTrangle = ViewFinder.findChildViewById(rootView, id);
      if (ivTrangle == null) {
        break missingId;
      }

      id = R.id.lot_anima;
      LottieAnimationView lotAnima = ViewFinder.findChildViewById(rootView, id);
      if (lotAnima == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewFinder.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewFinder.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewFinder.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ChatRecordPopupBinding((ConstraintLayout) rootView, crlRecord, imageView54,
          imageView55, imageView57, ivDelete, ivDeleteB, ivRecording, ivTrangle, lotAnima, tvCancel,
          tvRecord, tvTime);
    }
    // Example: if iv_recording is absent, six lookups pass and id is left as R.id.iv_recording, so
    // the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
