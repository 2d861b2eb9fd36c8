/*
 * Draws a tinted background with a label behind a row swiped left. It runs onSwipeAction when the
 * user releases after dragging past half the row's width. While swiping, onChildDraw installs a
 * touch listener that calls handleTouch. On ACTION_UP or ACTION_CANCEL, handleTouch sets
 * isActionFinished, checks the distance and redraws at zero offset. convertToAbsoluteDirection
 * then reads and clears that flag and returns no direction once. onSwiped is empty, so this class
 * does not remove the row.
 */
package app.notifications3

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * textLabel is drawn on the background. backgroundColor is the tint whose alpha is recomputed
 * every frame.
 */
abstract class SwipeActionCallback(
    private val textLabel: String,
    private val backgroundColor: Int
) : ItemTouchHelper.SimpleCallback(
    0,
    ItemTouchHelper.LEFT
) {
    /**
     * handleTouch sets this flag on release, and convertToAbsoluteDirection consumes and clears
     * it.
     */
    private var isActionFinished = false
    private val textColor: Int = Color.WHITE
    private val textSize: Float = 48f

    /**
     * Every argument except event was captured when onChildDraw installed the listener. Only event
     * is current.
     */
    fun handleTouch(
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        canvas: Canvas,
        recyclerView: RecyclerView,
        actionState: Int,
        isCurrentlyActive: Boolean,
        event: MotionEvent
    ) {
        isActionFinished = event.action == MotionEvent.ACTION_CANCEL ||
                event.action == MotionEvent.ACTION_UP

        if (isActionFinished) {
            // The threshold is half the row width. On a 1080-pixel row, releasing beyond 540
            // pixels of drag calls onSwipeAction.
            val actionMaxWidth = viewHolder.itemView.width / 2
            if (abs(dX) > actionMaxWidth) onSwipeAction(viewHolder)

            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                0f,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    /**
     * Returning false refuses every move. The drag flags given to the super constructor are 0 as
     * well.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        return if (isActionFinished) {
            // if a swipe action is finished, we need to prevent a second swipe,
            // we will return 0 as the next direction to disable swipe
            isActionFinished = false
            0
        } else super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // itemWidth is the row's width in pixels, and abs makes it independent of edge order.
        val itemWidth = abs(itemView.left - itemView.right)
        // This is true once the row sits at zero offset with no finger down. In that case the area
        // is cleared instead of painted.
        val hasReachedEndOfSwipeDetection = dX == 0f && !isCurrentlyActive
        val itemBackground = ColorDrawable()
        // Alpha reaches full at half the width. On a 1000-pixel row, dX -250 gives 250/1000*510 =
        // 127.5, which rounds to 128. Any drag of 500 pixels or more is clamped to 255.
        val alpha = (abs(dX) / itemWidth * 255f * 2f).roundToInt()
            .coerceIn(0, 255) // more alpha as dx increases

        if (hasReachedEndOfSwipeDetection) {
            val paint = Paint()
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawRect(
                itemView.right + dX,
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat(),
                paint
            )
        } else {
            itemBackground.color = ColorUtils.setAlphaComponent(backgroundColor, alpha)
            // dX is negative for a left swipe, so the bounds run from the right edge leftward by
            // the drag distance.
            itemBackground.setBounds(
                itemView.right + dX.roundToInt(),
                itemView.top,
                itemView.right,
                itemView.bottom
            )
            itemBackground.draw(canvas)

            // draw text
            val paint = Paint()
            paint.color = textColor
            paint.textSize = textSize
            // The label starts 200 pixels left of the row's right edge.
            val textX = itemView.right - 200f
            // ascent is negative, so halving height minus (descent + ascent) places the baseline
            // to centre the text vertically.
            val textY = itemView.top + ((itemView.height - (paint.descent() + paint.ascent())) / 2)
            canvas.drawText(textLabel, textX, textY, paint)

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // The listener is installed only in the swipe state. It returns false so the touch
                // event is not consumed.
                recyclerView.setOnTouchListener { _, e ->
                    handleTouch(
                        viewHolder,
                        dX,
                        dY,
                        canvas,
                        recyclerView,
                        actionState,
                        isCurrentlyActive,
                        e
                    )
                    false
                }
            }
        }

        // The super call translates the row by dX and dY after the background is drawn, so the
        // background shows in the uncovered strip.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * handleTouch calls this when a release passes the halfway threshold.
     */
    abstract fun onSwipeAction(viewHolder: RecyclerView.ViewHolder)

    /**
     * Left empty because the swipe result is handled through onSwipeAction.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
