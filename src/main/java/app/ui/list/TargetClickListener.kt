package app.ui.list

import android.view.View

/** A tap on an album row: the row's position at tap time goes to the holder's callback (kind is unused). */
class TargetClickListener(private val holder: ImageBucketAdapter.ImageBucketViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = holder.onPositionClick(holder.absoluteAdapterPosition)
}
