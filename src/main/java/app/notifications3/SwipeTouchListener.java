/*
 * Captures the arguments of one swipe draw (view holder, x and y offsets, canvas, recycler view,
 * action state and active flag) when it is constructed. It then forwards each touch event on the
 * view to SwipeActionCallback.handleTouch together with those stored values.
 */
package app.notifications3;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final int actionState;

    /**
     * These values are fixed at construction, so every later touch replays the same offsets and
     * canvas rather than fresh ones.
     */
    public final Canvas canvas;
    public final float dX;
    public final float dY;

    public final SwipeActionCallback helper;
    public final boolean isCurrent;

    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;

    public SwipeTouchListener(SwipeActionCallback helper, RecyclerView.ViewHolder viewHolder, float dX, Canvas canvas, RecyclerView recyclerView, float dY, int actionState, boolean isCurrent) {
        this.helper = helper;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.dY = dY;
        this.actionState = actionState;
        this.isCurrent = isCurrent;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.helper.handleTouch(this.viewHolder, this.dX, this.dY, this.canvas, this.recyclerView, this.actionState, this.isCurrent, event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the callback.
        return false;
    }
}
