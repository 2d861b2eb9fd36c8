/*
 * Hands a list to the fragment's property space adapter, casting it unchecked to
 * List<PropertySpace>; null is passed through as is.
 */
package app.home2

import com.pelrotix.halo.ui.home.HomeFragment
import app.model3.PropertySpace

class ListSubmitter(private val fragment: HomeFragment) : (List<*>?) -> Unit {

        override  fun invoke(list: List<*>?) {
             fragment.propertySpaceAdapter.submitList(list as List<PropertySpace>?)
        }
    }
