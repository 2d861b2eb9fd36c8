/*
 * Holds the views of one account inbox notification row: an image, a title, a subtitle and a time.
 */
package com.pelrotix.halo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of item_notification_account_inbox, which NorlaTorAdapter looks up itself.
 */
class NorlaTorItemBinding(
    private val rootView: ConstraintLayout,
    val ivNorlaTorImage: ImageView,
    val tvNorlaTorSubTitle: TextView,
    val tvNorlaTorTime: TextView,
    val tvNorlaTorTitle: TextView
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction; nothing here checks that it contains the
     * other views.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
