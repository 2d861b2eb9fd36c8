package com.pelrotix.halo.ui.geo.sytarix

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.sytarix.listeners.NavigationCameraStateListener
import app.sytarix.listeners.RouteGuidanceFragmentBase
import app.sytarix.listeners.RouteStyleLoadedListener
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.maps.camera.NavigationCamera
import com.mapbox.navigation.ui.voice.api.MapboxVoiceInstructionsPlayer
import com.mapbox.navigation.ui.voice.model.SpeechAnnouncement
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.RouteGuidanceBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.geo.FindMyRvViewModel
import java.util.Locale

/**
 * Turn-by-turn guidance to the RV, opened from the find-my-RV screen. Its click listeners move the
 * navigation camera between following and overview and mute or unmute the voice instructions.
 */
class RouteGuidanceFragment : RouteGuidanceFragmentBase(R.layout.route_guidance) {

    /** Null outside the view's lifetime. */
    var binding: RouteGuidanceBinding? = null

    val viewBinding: RouteGuidanceBinding get() = binding!!

    /** Set by the sound button; a muted player gets volume 0. */
    var isMuted = false

    val navigationCamera = NavigationCamera()

    /** Holds the route chosen on the find-my-RV screen. */
    val findMyRvViewModel: FindMyRvViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()

    /** The navigation session: guidance follows the routes set on it. */
    val mapController = MapboxNavigation()

    /** Shows the recenter or the route overview button to suit the camera's state. */
    private val cameraStateListener = NavigationCameraStateListener(this)

    lateinit var voiceInstructionsPlayer: MapboxVoiceInstructionsPlayer

    /** Told when an announcement has been played: its audio file is no longer needed. */
    val speechListener = MapboxNavigationConsumer<SpeechAnnouncement> { announcement ->
        announcement.file?.delete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RouteGuidanceBinding.bind(view)
        voiceInstructionsPlayer = MapboxVoiceInstructionsPlayer(requireContext(), Locale.getDefault().toLanguageTag())
        navigationCamera.registerNavigationCameraStateChangeObserver(cameraStateListener)
        navigationCamera.requestNavigationCameraToFollowing()
        // The guidance map's own style (the style chooser keeps it); once it is in, the chosen route is set and the
        // guidance controls show.
        val style = appViewModel.preferencesStorage.run { resolveTheme(preferences.getString("SELECTED_NAVIGATION_MAP_STYLE", "")) }
        viewBinding.mapView.getMapboxMap().loadStyleUri(style.styleUri, RouteStyleLoadedListener(this))
    }

    /** Leaves the guidance screen. */
    fun onNavigationClick() {
        findNavController().navigateUp()
    }

    /** Cancels the guidance: leaves the screen, as the navigation click does. */
    fun doCancel() = onNavigationClick()

    override fun onDestroyView() {
        navigationCamera.unregisterNavigationCameraStateChangeObserver(cameraStateListener)
        voiceInstructionsPlayer.shutdown()
        binding = null
        super.onDestroyView()
    }
}
