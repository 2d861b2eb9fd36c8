/*
 * One click listener shared by several screens, where clickKind picks both the action and the
 * fragment type the stored fragment is cast to. A mismatched pair throws ClassCastException. Kind
 * 0 stores the access token minus its last character and shows a toast, 1 navigates to all
 * contacts, 2 loads the avatar in the background, and any other value pops the back stack.
 */
package devtools

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.settings.callbacks.LoadAvatarCoroutine
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.devtools.DevToolsFragment
import com.pelrotix.halo.ui.people.AddPeopleFragment
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs

class DevToolsClickListener(private val fragment: Fragment, private val clickKind: Int) : View.OnClickListener {
  /**
   * Args:
   *   `buttonView` - The clicked view.
   */
  override fun onClick(buttonView: View) {
    when (clickKind) {
      0 ->
          with(fragment as DevToolsFragment) {
            viewModel.authStorage.apply {
              val accessToken: String? = preferences.getString("ACCESS_TOKEN", null)
              // dropLast(1) shortens the token by one character, so "abc" becomes "ab". A missing
              // token stays null.
              setAccessToken(accessToken?.let { it.dropLast(1) })
            }
            FragmentDialogs.showFormattedToast(this, R.string.dev_tools_access_token_broken, arrayOf<Any>(), 1)
          }
      1 -> with(fragment as AddPeopleFragment) { lazyOwner.value.navigate(R.id.action_addPeopleFragment_to_allContactsFragment, null, null) }
      2 -> with(fragment as EditAccountAvatarFragment) { lifecycleScope.launch(Dispatchers.Default, block = LoadAvatarCoroutine(this)) }
      else -> with(fragment as FensarioRaiseAntennaFragment) { navController.popBackStack() }
    }
  }
}
