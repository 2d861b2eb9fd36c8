/*
 * Copies the push token ID text from the fragment's binding to the clipboard, labelled "Push Token
 * ID", then shows a confirming toast.
 */
package app.auth

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.core.content.ContextCompat
import com.pelrotix.halo.databinding.FragmentTokenBinding
import app.util2.showToast
import com.pelrotix.halo.ui.auth.TokenFragment

class CopyPushTokenIdClick(private val fragment: TokenFragment, private val binding: FragmentTokenBinding) : View.OnClickListener {
	override fun onClick(view: View) {
		val f = fragment
		val ctx = f.requireContext()
		val content = binding.tvPushTokenIdValue.text
		val cm = ContextCompat.getSystemService(ctx, ClipboardManager::class.java)
		val clip = ClipData.newPlainText("Push Token ID", content)
		// If no ClipboardManager is returned, nothing is copied, but the toast still shows.
		cm?.setPrimaryClip(clip)
		f.showToast(1, "Device Push Token ID copied")
	}
}
