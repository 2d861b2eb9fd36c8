/*
 * Reacts to each loading state of the category list by changing CategoriesFragment's views.
 * LOADING shows the spinner and ERROR hides it. SUCCESS either shows errorLayout for an empty
 * list, or fills deviceList with a new CategoryAdapter whose clicks go to CategoryClickHandler and
 * then reveals the list and its header texts. Any other status leaves the views alone.
 */
package app.devicesearch

import category.CategoryComplete
import app.devices.CategoryAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import android.view.View
import com.pelrotix.halo.ui.searchfordevice.CategoriesFragment
import app.util2.Resource
import app.util2.LoadState

class CategoryStateLambda(
    private val fragment: CategoriesFragment,
) : Function1<Resource<*>, Unit> {
    override fun invoke(it: Resource<*>) {
        val state = it
        with(fragment) {
            with(viewBinding) {
                when (state.status) {
                    LoadState.SUCCESS -> {
                        @Suppress("UNCHECKED_CAST")
                        val list: List<CategoryComplete> = state.data as List<CategoryComplete>
                        // An empty result reuses errorLayout, the same as a failure, and the
                        // spinner is made INVISIBLE so it keeps its space.
                        if (list.isEmpty()) {
                            progressBar.visibility = View.INVISIBLE
                            errorLayout.visibility = View.VISIBLE
                        } else {
                            // The layout manager and a new adapter are set each time SUCCESS
                            // arrives; the decoration only once.
                            deviceList.apply {
                                setLayoutManager(LinearLayoutManager(requireContext()))
                                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
                            }
                            // A new handler and adapter are made on every SUCCESS, so no adapter
                            // state carries over from an earlier load.
                            val clickHandler = CategoryClickHandler(fragment)
                            val adapter = CategoryAdapter(clickHandler)
                            adapter.submitList(list)
                            deviceList.setAdapter(adapter)
                            progressBar.visibility = View.GONE
                            deviceList.visibility = View.VISIBLE
                            topInfo.visibility = View.VISIBLE
                            // view is the fragment's root view and is null when no view exists; in
                            // that case only the inner views change.
                            view?.visibility = View.VISIBLE
                            searchMessage.visibility = View.VISIBLE
                        }
                    }

                    // ERROR only hides the spinner; errorLayout and the list stay as they were.
                    LoadState.ERROR -> progressBar.visibility = View.INVISIBLE
                    LoadState.LOADING -> progressBar.visibility = View.VISIBLE
                    else -> {}
                }
            }
        }
    }
}
