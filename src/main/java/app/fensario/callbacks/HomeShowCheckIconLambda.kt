/*
 * Sets nicknameField's icon to the gray check drawable and makes it visible.
 * HomeNicknameChangeCheckLambda hides the same icon when the nickname is unchanged.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class HomeShowCheckIconLambda(private val fragment: FensarioHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.nicknameField.apply {
            setIconDrawableResource(R.drawable.ic_check_gray)
            setIconVisibility(View.VISIBLE)
        }
    }
}
