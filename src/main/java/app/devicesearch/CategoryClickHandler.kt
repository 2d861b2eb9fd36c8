/*
 * Navigates from the categories screen to the category detail destination, passing the clicked
 * category's id under the "category_id" argument key.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import category.CategoryComplete
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.CategoriesFragment
import androidx.navigation.fragment.NavHostFragment

internal class CategoryClickHandler(
    private val fragment: CategoriesFragment
) : (Any?) -> Unit {
    override fun invoke(category: Any?) {
        // Any argument that is not a CategoryComplete makes this cast throw.
        val categoryId = (category as CategoryComplete).id
        NavHostFragment.findNavController(fragment).navigate(
            R.id.deviceCategoriesFragment,
            bundleOf(*arrayOf(Pair("category_id", categoryId))),
            null
        )
    }
}
