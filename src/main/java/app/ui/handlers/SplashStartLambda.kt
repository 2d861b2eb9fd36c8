/*
 * Drives navigation away from the splash screen. The outer block repeats collection of the view
 * model's navigation events while the fragment is at least STARTED. The nested collector turns
 * each event into a navigation action. Collection stops when the fragment drops below STARTED and
 * restarts when it returns.
 */
package app.ui.handlers

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.SplashFragment
import com.pelrotix.halo.domain.splash.SplashScreenViewModel
import navigation.NavigationHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

class SplashStartLambda(private val `fragment`: SplashFragment) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends until the lifecycle is destroyed. It launches the block on each move to STARTED and
    // cancels it on each move below.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED, SplashStateLambda(fragment))
  }

  class SplashStateLambda(private val `fragment`: SplashFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      val `value` = fragment.viewModel
      // collect suspends for as long as the flow emits, so this block ends only when it is
      // cancelled or the flow completes.
      `value`.navigationEvents.collect(SplashNavigationCollector<Any>(fragment))
    }

    class SplashNavigationCollector<T>(private val `fragment`: SplashFragment) :
        FlowCollector<SplashScreenViewModel.NavigationEvent> {
      /**
       * Handles four events; any other event is ignored.
       */
      override suspend fun emit(`value`: SplashScreenViewModel.NavigationEvent) {
        val event = `value`
        if (event == SplashScreenViewModel.NavigationEvent.NavigateToApp) {
          // A device id passed with the launch intent opens that device directly
          val activity = fragment.getActivity()
          val intent = activity?.getIntent()
          val extras = intent?.getExtras()
          val deviceIdExtra = extras?.getString("device_id")
          // A missing activity, intent, extras or device_id key all lead here, and the app opens
          // the home screen from splashFragment.
          if (deviceIdExtra == null) {
            NavigationHelper.navigateFrom(fragment.findNavController(), R.id.splashFragment, R.id.action_splashFragment_to_homeFragment)
          } else {
            val args = bundleOf(Pair("device_id", deviceIdExtra))
            // Goes straight to the device screen, passing the launch intent's id under the same
            // device_id key.
            fragment.findNavController().navigate(R.id.action_splashFragment_to_deviceFullFragment, args, null)
          }
        } else if (event == SplashScreenViewModel.NavigationEvent.NavigateToAuth) {
          val destination = fragment.findNavController().currentDestination
          // Navigates only while the splash screen is still current. An action that is not
          // reachable from another destination would make navigate throw IllegalArgumentException,
          // for example when a repeated event arrives after a previous navigation.
          if (destination?.id == R.id.splashFragment) {
            fragment.findNavController().navigate(R.id.action_splashFragment_to_welcomeFragment, null, null)
          }
        } else if (event == SplashScreenViewModel.NavigationEvent.NavigateToTerms) {
          val destination = fragment.findNavController().currentDestination
          // Same guard as above, applied before the terms screen.
          if (destination?.id == R.id.splashFragment) {
            fragment.findNavController().navigate(R.id.action_splashFragment_to_termsFragment, null, null)
          }
        } else if (event == SplashScreenViewModel.NavigationEvent.NavigateToSignInWithEmail) {
          val destination = fragment.findNavController().currentDestination
          // Same guard as above, applied before the email sign-in screen.
          if (destination?.id == R.id.splashFragment) {
            fragment.findNavController().navigate(R.id.action_splashFragment_to_signInWithEmailFragment, null, null)
          }
        }
      }
    }
  }
}
