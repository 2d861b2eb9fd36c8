/*
 * Sets the title text to the lock name; a null name leaves the current title.
 */
package app.lock

import com.pelrotix.halo.ui.lock.LockHomeFragment

internal class TitleTextHandler(val fragment: LockHomeFragment) : (String?) -> Unit {
    override fun invoke(lockName: String?) {
        if (lockName != null) {
            fragment.binding.titleText.text = lockName
        }
    }
}
