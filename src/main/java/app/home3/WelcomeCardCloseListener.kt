/*
 * Closing the dashboard welcome card records that choice in preferences under
 * IS_WELCOME_CARD_CLOSED and hides the card at once.
 */
package app.home3

import android.content.SharedPreferences
import android.view.View
import com.pelrotix.halo.databinding.DashboardBinding
import app.auth3.PreferenceUtils

class WelcomeCardCloseListener(
    private val fragment: DashboardFragment,
    private val binding: DashboardBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.dashboardViewModel
        val isClosed: Boolean? = true
        val editor: SharedPreferences.Editor = PreferenceUtils.edit(
            viewModel.preferenceRepository.preferences, "preferences", "IS_WELCOME_CARD_CLOSED"
        )
        if (isClosed != null) {
            editor.putBoolean("IS_WELCOME_CARD_CLOSED", true)
        }
        // apply() writes in the background, so the card is hidden without waiting for the save.
        editor.apply()
        val welcomeCard = binding.welcomeCard.root
        welcomeCard.visibility = View.GONE
    }
}
