/*
 * Turns each load state of one notification into changes on the details fragment. Loading and
 * error only toggle the loading indicator. Success starts a background detail load, then fills the
 * title, date and text views, hides the indicator and sets up the web view to render the message
 * HTML. Being a plain function of a Resource, it can be handed to any caller that takes such a
 * function.
 */
package app.norlator

import android.webkit.WebSettings
import androidx.lifecycle.viewModelScope
import app.model2.NorlaTorComplete
import app.notification.InboxDetailLoader
import app.util2.LoadState
import app.util2.Resource
import android.webkit.WebChromeClient
import com.pelrotix.halo.ui.notification.NorlaTorDetailsFragment
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class NorlaTorDetailStateHandler(private val fragment: NorlaTorDetailsFragment) : Function1<Resource<NorlaTorComplete>, Unit> {
	
	override fun invoke(resource: Resource<NorlaTorComplete>) {
		when (resource.status) {
			LoadState.LOADING -> {
				fragment.viewBinding
				fragment.showLoading(true)
			}
			LoadState.SUCCESS -> {
				val notification = resource.data
				val binding = fragment.viewBinding
				if (notification != null) {
					val model = fragment.viewModel
					val identifier = notification.id
					// Load the message details in the background
					model.viewModelScope.launch(model.dispatchers.io()) { InboxDetailLoader(model, identifier).load() }
				}
				// With no data the title becomes the text "null", since toString is called on a
				// null id.
				fragment.sharedViewModel.title = notification?.id.toString()
				notification?.createdAt?.let {
					// Parses the ISO timestamp and moves it into the device's default zone; the
					// pattern prints a two-digit year and a 12-hour clock with an AM/PM marker.
					val date = DateTime.parse(it).withZone(DateTimeZone.getDefault())
					binding.dateView.text = date.toString("MM/dd/yy hh:mm a")
				}
				binding.titleView.text = notification?.message?.title
				binding.messageView.text = notification?.message?.raw
				fragment.showLoading(false)

				val html = notification?.message?.html
				fragment.viewBinding.webView.run {
					settings.run {
						javaScriptEnabled = true
						loadsImagesAutomatically = true
						builtInZoomControls = true
						displayZoomControls = false
						// Skips the cache so content is fetched again rather than reused.
						cacheMode = WebSettings.LOAD_NO_CACHE
					}
					webChromeClient = WebChromeClient()
					if (html != null) {
						// Relative links in the HTML resolve against the given base string; with
						// no HTML the settings are still applied but nothing is loaded.
						loadDataWithBaseURL("notreal/", html, "text/html", "charset=UTF-8", null)
					}
				}
			}
			LoadState.ERROR -> {
				fragment.viewBinding
				fragment.showLoading(false)
			}
			else -> {}
		}
	}

}
