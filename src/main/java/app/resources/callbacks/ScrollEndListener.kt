/*
 * On each scroll-state change, tests whether the list can no longer scroll downward (direction 1),
 * then forwards the event to the base listener.
 */
package app.resources.callbacks

import androidx.recyclerview.widget.RecyclerView

class ScrollEndListener :RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!recyclerView.canScrollVertically(1)) {
            when (recyclerView.scrollState) {
            }


        }

        super.onScrollStateChanged(recyclerView, newState)
    }
}
