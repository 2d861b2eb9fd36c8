/*
 * Adapts a dialog button callback taking a DialogInterface and a button Number to
 * AlertDialogHandler.onDialogClick, with the fixed string "dialog" added.
 */
package com.pelrotix.halo.ui.ixberel.db

import android.content.DialogInterface

import app.events.AlertDialogHandler

internal object DismissDialogAction : Function2<DialogInterface, Number, Unit> {
    override fun invoke(
        p1: DialogInterface,
        p2: Number
    ) {
        AlertDialogHandler.onDialogClick(p2, p1, "dialog")
    }

}
