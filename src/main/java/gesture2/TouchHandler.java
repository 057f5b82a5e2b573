/*
 * Turns raw touch events into drag, fling and scale callbacks on a GestureListener. onTouchEvent
 * hands each event to a ScaleGestureDetector, which reports pinches through onScale, and then to
 * handleTouchEvent. handleTouchEvent follows one active pointer: it starts a VelocityTracker on
 * down, reports move deltas once past the touch slop, flings on up if fast enough, and switches
 * pointers when the active one lifts. The pointer's id persists across events, while its index is
 * recomputed after each one.
 */
package gesture2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchHandler {
    private final float minFlingVelocity;
    private final float touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;

    /**
     * Index of the active pointer within the current event, recomputed at the end of each
     * handleTouchEvent call; an activePointerId of -1 means no pointer is down.
     */
    private int activePointerIndex = 0;
    private int activePointerId = -1;
    private VelocityTracker velocityTracker;
    private GestureListener listener;

    /**
     * If getX throws for the stored index, the first pointer's coordinate is used instead.
     */
    private float getPointerX(MotionEvent event) {
        try {
            return event.getX(this.activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private float getPointerY(MotionEvent event) {
        try {
            return event.getY(this.activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    private boolean handleTouchEvent(MotionEvent event) {
        // Masking with 255 strips the pointer index bits and leaves the action code.
        switch(event.getAction() & 255) {
            case 0: // ACTION_DOWN
                this.activePointerId = event.getPointerId(0);
                this.velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = this.getPointerX(event);
                lastY = this.getPointerY(event);
                this.dragging = false;
                break;
            case 1: // ACTION_UP
                this.activePointerId = -1;
                if (this.dragging && this.velocityTracker != null) {
                    lastX = this.getPointerX(event);
                    lastY = this.getPointerY(event);
                    this.velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second. Example: velocities of 300 and -1200
                    // with a minimum of 150 fling, since 1200 ≥ 150, and pass -300 and 1200.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    float yVelocity = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                        this.listener.onFling(lastX, lastY, -xVelocity, -yVelocity);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2: // ACTION_MOVE
                float x = this.getPointerX(event);
                float y = this.getPointerY(event);
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                // lastX and lastY move only while dragging, so before the slop is crossed the
                // distance is measured from the down point. Example: dx 3 and dy 4 give 5, which
                // starts a drag if the slop is at most 5; dragging then stays true until the next
                // down.
                if (!this.dragging) {
                    this.dragging = Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
                }
                if (this.dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                    }
                }
                break;
            case 3: // ACTION_CANCEL
                this.activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 6: // ACTION_POINTER_UP
                int pointerIndex = TouchUtils.getPointerIndex(event.getAction());
                // Only indices 0 and 1 are considered for the switch; resetting lastX and lastY to
                // the new pointer keeps the next move delta from jumping by the distance between
                // the fingers.
                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                    // the active pointer went up, switch to the other one
                    pointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.activePointerId = event.getPointerId(pointerIndex);
                    lastX = event.getX(pointerIndex);
                    lastY = event.getY(pointerIndex);
                }
        }
        // With no active pointer, id 0 is looked up; findPointerIndex returns -1 when that id is
        // not in the event.
        int pointerId = this.activePointerId;
        if (pointerId == -1) {
            pointerId = 0;
        }
        this.activePointerIndex = event.findPointerIndex(pointerId);
        return true;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public boolean isScaleInProgress() {
        return this.scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The scale detector sees every event first, even ones that handleTouchEvent treats as
            // drags; an IllegalArgumentException from either is swallowed, and the event still
            // counts as handled.
            this.scaleDetector.onTouchEvent(event);
            return this.handleTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    TouchHandler(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor returns false, so the detector keeps accumulating
                // instead of taking this event as its new baseline; negative factors are consumed
                // without being forwarded.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    if (scaleFactor >= 0.0F) {
                        listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Do nothing
            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }
}
