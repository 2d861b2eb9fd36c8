package app.home.tasks

import app.model.page.DataListWrapper
import com.pelrotix.halo.domain.home.CacheViewModel
import o30.k0_2

class SaveInboxMessagesAction(private val viewModel: CacheViewModel) : suspend (k0_2) -> Unit {

    override suspend fun invoke(scope: k0_2) {
        // Fetches index 25; the logged size is null when no list comes back.
        viewModel.spaceSource.fetchByIndex(25).let {
            h50.a_2.a.a("Saving inbox messages, saved ${(it.data as DataListWrapper<*>?)?.data?.size}")
        }
    }
}
