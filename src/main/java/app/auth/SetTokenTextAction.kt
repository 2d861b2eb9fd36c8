/*
 * Shows a received token in the token fragment: sets the text, hides the loading view and reveals
 * the text view, even when the token is null.
 */
package app.auth

import android.view.View
import com.pelrotix.halo.ui.auth.TokenFragment

class SetTokenTextAction(private val fragment: TokenFragment) : (String?) -> Unit {
	override fun invoke(token: String?) {
		val binding = fragment.viewBinding
		binding.tvRegTokenValue.text = token
		binding.lsTokenLoading.visibility = View.GONE
		binding.tvRegTokenValue.visibility = View.VISIBLE
	}
}
