/*
 * Confirms a stow from the home screen. It hides the dialog's prompt texts and both buttons, shows
 * the progress text and spinner, and then launches StartStowTask on the home view model's IO
 * dispatcher.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.fensario.coroutines.StartStowTask
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import kotlinx.coroutines.launch

class StowConfirmClickListener3(
    private val tvStowConfirm: TextView,
    private val tvStowConfirmMsg: TextView,
    private val btnStowConfirm: Button,
    private val btnStowCancel: Button,
    private val tvStowing: TextView,
    private val progressMeter: CircularProgressIndicator,
    private val homeFragment: FensarioHomeFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The buttons are hidden before launch, so a second confirm or a cancel cannot be pressed
        // while the task runs.
        tvStowConfirm.visibility = View.INVISIBLE
        tvStowConfirmMsg.visibility = View.INVISIBLE
        btnStowConfirm.visibility = View.INVISIBLE
        btnStowCancel.visibility = View.INVISIBLE

        tvStowing.visibility = View.VISIBLE
        progressMeter.visibility = View.VISIBLE

        val model = homeFragment.viewModel
        model.viewModelScope.launch(model.dispatchers.io(), block = StartStowTask(model))
    }
}
