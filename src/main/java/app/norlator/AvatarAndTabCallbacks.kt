/*
 * One class serves two unrelated callbacks, and the constructor payload is cast differently for
 * each role. For activity results it is an EditAccountAvatarFragment, and for TabLayoutMediator it
 * is a list of tab titles. An instance therefore only works in the role that matches its payload.
 */
package app.norlator

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class AvatarAndTabCallbacks(private val payload: Any) :
    TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val fragment = payload as EditAccountAvatarFragment
        val activityResult = result as ActivityResult
        // Any other result code, such as a cancelled picker, leaves the avatar untouched.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val bitmap = Ref.ObjectRef<Bitmap>()
            fragment.lifecycleScope.launch {
                // The bitmap is loaded on the IO dispatcher inside the fragment's lifecycleScope,
                // and the result is applied back on that scope's main dispatcher.
                bitmap.element = withContext(Dispatchers.IO) { fragment.loadBitmap() }
                val loaded = bitmap.element
                // A null load keeps the current image and visibility.
                if (loaded != null) {
                    val binding = fragment.binding
                    binding.ivEditAccountAvatar.setImageBitmap(loaded)
                    binding.ivEditAccountAvatar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val items = payload as List<String>
        // Position indexes the list directly, so tab 2 shows the third title and a list shorter
        // than the tab count throws.
        tab.setText(items[position])
    }

}
