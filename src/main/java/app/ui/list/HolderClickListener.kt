package app.ui.list

import android.view.View

/** A tap on a member row: the row's position at tap time goes to the holder's callback (kind is unused). */
class HolderClickListener(private val holder: MemberAdapter.MemberViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = holder.onPositionClick(holder.absoluteAdapterPosition)
}
