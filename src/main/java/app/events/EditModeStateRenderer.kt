/*
 * Renders the dashboard for editing with the same section layout as the content state, except that
 * both edit control bars are shown and the footer is hidden. Item shake animations run only when
 * the editor mode is EDIT_MODE. Any other mode, or null, clears them instead.
 */
package app.events

import android.view.View
import app.home.tasks.EditorMode
import app.home3.DashboardFragment
import app.home3.weatherCard
import app.home3.swipeRefresh
import app.home3.recycler

class EditModeStateRenderer : EventListener {

    override fun dispatch(fragment: DashboardFragment) = with(fragment) {
        stopShimmer()

        // The mode is read once, at dispatch, so a later mode change needs another dispatch to
        // update the animations.
        if (homeViewModel.editorMode.value == EditorMode.EDIT_MODE)
            startItemShakeAnimations() else
            clearItemAnimations()

        showWelcomeDialog()
        requestLocationPermission()

        binding.run {
            weatherCard.root.visibility = View.VISIBLE
            swipeRefresh.isRefreshing = false
            content.visibility = View.VISIBLE
            recycler.visibility = View.VISIBLE
            editControls.visibility = View.VISIBLE
            editControlsSecondary.visibility = View.VISIBLE

            welcomeCard.root.visibility =
                if (dashboardViewModel.preferences.sharedPreferences.getBoolean(
                        "IS_WELCOME_CARD_CLOSED",
                        false
                    ) == true
                ) View.GONE else View.VISIBLE

            // Same rule as the content state, written negated: the card is hidden unless dev tools
            // are enabled and the card state data is not true, with null counting as not true.
            villageWelcomeCard.root.visibility =
                if (!appViewModel.isDevToolsEnabled() || dashboardViewModel.cardState.value?.data == true) View.GONE else View.VISIBLE

            footer.root.visibility = View.GONE
        }
    }
}
