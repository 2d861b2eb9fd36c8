package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import apitest.fetchWithIdRequest
import device.FieldsBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * The kind selects the fragment type. 0 is ApiTestFragment, 1 is AlbevoHomeFragment, and any
 * other value is HaloVoiceDeviceFragment. A mismatched fragment makes the cast throw
 * ClassCastException.
 */
class FragmentClickHandler(
  private val `fragment`: Fragment,
  private val `kind`: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val apiTestFragment = fragment as ApiTestFragment
        val viewModel = apiTestFragment.viewModel
        val builder = FieldsBuilder()
        val query = builder.Query()
        builder.fields = "devices.type"
        // Runs on the IO dispatcher in viewModelScope, so the fetch is cancelled when the view
        // model is cleared, not when this view goes.
        viewModel.viewModelScope.launch(Dispatchers.IO,
            block = { fetchWithIdRequest(viewModel, 1, query) })
        return
      }
      1 -> {
        val albevoFragment = fragment as AlbevoHomeFragment
        val link = albevoFragment.placeholderText
        // Opens the link in an external app only when one is set
        if (link != "") {
          val intent = Intent("android.intent.action.VIEW")
          intent.setData(Uri.parse(albevoFragment.placeholderText))
          albevoFragment.startActivity(intent)
        }
        return
      }
    }
    val voiceFragment = fragment as HaloVoiceDeviceFragment
    val link = voiceFragment.pendingText
    // An empty link opens nothing. A link no installed app can handle makes startActivity throw
    // ActivityNotFoundException.
    if (link != "") {
      val intent = Intent("android.intent.action.VIEW")
      intent.setData(Uri.parse(voiceFragment.pendingText))
      voiceFragment.startActivity(intent)
    }
  }
}
