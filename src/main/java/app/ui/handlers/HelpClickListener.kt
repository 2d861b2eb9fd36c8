/*
 * Dispatches a click by actionId. 0 builds a search query that includes "devices" and runs a
 * FetchByNameCoroutine on the IO dispatcher. 1 opens a chooser to pick any openable file as a
 * support attachment. Any other value navigates up from the voice help screen.
 */
package app.ui.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import apitest.FetchByNameCoroutine
import app.util2.showToast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import kotlinx.coroutines.launch
import device.FieldsBuilder
import androidx.navigation.fragment.NavHostFragment
import logging.Logger2

class HelpClickListener(private val fragment: Fragment, private val actionId : Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (actionId) {
            0 -> { with (fragment as ApiTestFragment){
                val model = viewModel
                val builder = FieldsBuilder()
                val query = builder.SearchQuery()
                FieldsBuilder.include(builder, "devices")
                // null start with mask 2 leaves the start argument at its default
                model.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = { FetchByNameCoroutine(model, query).run() })
            }
            }
            1-> { with(fragment as com.pelrotix.halo.ui.support.SupportFragment) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                try {
                    // The chooser wraps the intent so the user picks the app. The result goes to
                    // attachmentPicker.
                    attachmentPicker.launch(Intent.createChooser(intent, getString(R.string.support_attachment_chooser_title)))
                } catch (ex: ActivityNotFoundException) {
                    showToast(Toast.LENGTH_LONG, getString(R.string.support_attachment_no_app_found))
                    Logger2.instance.warn("Activity not found for file chooser")
                }
            }
            }
            else -> with(fragment as com.pelrotix.halo.ui.voice.HaloVoiceHelpFragment) {
                NavHostFragment.findNavController(this).navigateUp()
            }
        }
    }
}
