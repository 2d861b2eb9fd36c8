package com.pelrotix.halo.databinding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of fragment_add_cell_data_no_iccid that SyleNoSelectProviderFragment keeps: one card
 * and one ICCID line per data provider, and the toolbar.
 */
class FragmentAddCellDataNoIccidBinding(
    val cvFreedomGoBlue: CardView,
    val cvFreedomGoCanada: CardView,
    val cvFreedomGoMagenta: CardView,
    val cvFreedomGoRed: CardView,
    val tbSyleNo: MaterialToolbar,
    val tvIccidBlue: TextView,
    val tvIccidCanada: TextView,
    val tvIccidMagenta: TextView,
    val tvIccidRed: TextView
) : ViewBinding {
    override fun getRoot(): View = tbSyleNo.parent as View
}
