package gesture;

import android.view.MotionEvent;

/**
 * This is a single-method interface, so a lambda can implement it.
 */
public interface SingleTapListener {

  /**
   * Called when a tap occurs with the MotionEvent corresponding to the up event that completed the
   * tap.
   * @param e The up motion event that completed the tap.
   */
  boolean onSingleTapUp(MotionEvent e);
}
