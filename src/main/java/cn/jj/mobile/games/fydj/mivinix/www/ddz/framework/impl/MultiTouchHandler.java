/*
 * Records multi-touch input from an Android view and hands it out in batches. Android calls
 * onTouch, which scales each pointer's coordinates, updates the per-pointer arrays and appends
 * pooled events to a buffer. A caller polls the getters for current pointer state and calls
 * getTouchEvents to swap the buffer into the returned list. Every method locks on the handler
 * itself, so a reader never sees a half-updated buffer or array.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input.TouchEvent;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Pool;

import java.util.ArrayList;
import java.util.List;

public class MultiTouchHandler implements TouchHandler {
    /**
     * Per-pointer state is indexed by pointer id and sized for ids 0 to 19; the getters answer
     * only for that range.
     */
    boolean[] isTouched = new boolean[20];
    int[] touchX = new int[20];
    int[] touchY = new int[20];
    /**
     * touchEvents is the list last handed to the caller, and touchEventsBuffer collects the events
     * that arrived since that call.
     */
    List touchEvents = new ArrayList();
    List touchEventsBuffer = new ArrayList();
    Pool touchEventPool;
    float scaleX;
    float scaleY;

    public MultiTouchHandler(View view, float scaleX, float scaleY) {
        // Touch events are recycled through this pool instead of being allocated per touch, and
        // the factory receives this handler.
        this.touchEventPool = new Pool(new TouchEventFactory(this), 100);
        view.setOnTouchListener(this);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public List getTouchEvents() {
        // Events returned by the previous call go back to the pool first, so the caller must be
        // done with that list before calling again. The same list object is reused and returned
        // each time, and with an empty buffer it comes back empty.
        synchronized (this) {
            int size = this.touchEvents.size();
            int i;
            for (i = 0; i < size; ++i) {
                this.touchEventPool.free((TouchEvent) this.touchEvents.get(i));
            }
            this.touchEvents.clear();
            this.touchEvents.addAll(this.touchEventsBuffer);
            this.touchEventsBuffer.clear();
            return this.touchEvents;
        }
    }

    @Override
    public int getTouchX(int pointer) {
        synchronized (this) {
            // A pointer outside 0 to 19 yields 0 instead of an exception, and isTouchDown yields
            // false in the same case.
            if (pointer < 0 || pointer >= 20) {
                return 0;
            }
            return this.touchX[pointer];
        }
    }

    @Override
    public int getTouchY(int pointer) {
        synchronized (this) {
            if (pointer < 0 || pointer >= 20) {
                return 0;
            }
            return this.touchY[pointer];
        }
    }

    @Override
    public boolean isTouchDown(int pointer) {
        synchronized (this) {
            if (pointer < 0 || pointer >= 20) {
                return false;
            }
            return this.isTouched[pointer];
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        synchronized (this) {
            TouchEvent touchEvent;
            // action code in the low byte, pointer index in the second byte
            int action = motionEvent.getAction() & 255;
            int pointerIndex = (motionEvent.getAction() & 65280) >> 8;
            // Arrays are keyed by the pointer id, which stays stable for the gesture, while getX
            // and getY are read by the pointer's index within this event.
            int pointerId = motionEvent.getPointerId(pointerIndex);
            switch (action) {
                // ACTION_DOWN and ACTION_POINTER_DOWN: the first finger or an additional finger
                // lands, producing a type 0 event and setting its touched flag.
                case 0:
                case 5: {
                    Log.e("%%%%%%%%%%%%%", "real Action_down");
                    touchEvent = (TouchEvent) this.touchEventPool.newObject();
                    touchEvent.type = 0;
                    touchEvent.pointer = pointerId;
                    // The raw view coordinate is multiplied by the scale and truncated, e.g. x 540
                    // with scaleX 0.5 gives 270. The value is stored for polling as well as in the
                    // event.
                    touchEvent.x = this.touchX[pointerId] = (int) (motionEvent.getX(pointerIndex) * this.scaleX);
                    touchEvent.y = this.touchY[pointerId] = (int) (motionEvent.getY(pointerIndex) * this.scaleY);
                    this.isTouched[pointerId] = true;
                    this.touchEventsBuffer.add(touchEvent);
                    break;
                }
                // ACTION_CANCEL, ACTION_POINTER_UP and ACTION_UP all end the pointer with a type 1
                // event and clear its touched flag.
                case 3:
                case 6:
                case 1: {
                    touchEvent = (TouchEvent) this.touchEventPool.newObject();
                    touchEvent.type = 1;
                    touchEvent.pointer = pointerId;
                    touchEvent.x = this.touchX[pointerId] = (int) (motionEvent.getX(pointerIndex) * this.scaleX);
                    touchEvent.y = this.touchY[pointerId] = (int) (motionEvent.getY(pointerIndex) * this.scaleY);
                    this.isTouched[pointerId] = false;
                    this.touchEventsBuffer.add(touchEvent);
                    break;
                }
                // ACTION_MOVE carries every active pointer, so one type 2 event is queued per
                // pointer, and the touched flags stay unchanged.
                case 2: {
                    int pointerCount = motionEvent.getPointerCount();
                    for (int i = 0; i < pointerCount; ++i) {
                        int movePointerId = motionEvent.getPointerId(i);
                        touchEvent = (TouchEvent) this.touchEventPool.newObject();
                        touchEvent.type = 2;
                        touchEvent.pointer = movePointerId;
                        touchEvent.x = this.touchX[movePointerId] = (int) (motionEvent.getX(i) * this.scaleX);
                        touchEvent.y = this.touchY[movePointerId] = (int) (motionEvent.getY(i) * this.scaleY);
                        this.touchEventsBuffer.add(touchEvent);
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning true consumes the event, so Android keeps sending the rest of the gesture
            // to this listener.
            return true;
        }
    }
}
