/*
 * A ViewModel that issues a series of suspend requests for a property through its two data
 * repositories and logs the outcome of each. Each method builds a PathQuery, or a PathSegments or
 * QueryScope derived from one, passes it with the id to one repository call, and logs the status
 * or a count. Only savePropertyStatus returns its result; the others keep nothing. The shared
 * query field is the only state, and no call order is required.
 */
package com.pelrotix.halo.domain.home

import androidx.lifecycle.ViewModel

import app.alerts.cache.AlertCacheRepository

import app.auth2.TokenStore

import app.cache.loader.CacheRepository

import app.di4.SettingsProvider

import app.remote.CachedDataRepository
import app.remote.PageRepository
import app.remote.PathQuery

import logging.Logger2

import app.util2.Resource

class CacheViewModel(
    private val dataSource: CachedDataRepository,
    private val pageSource: PageRepository,
    val memberSource: AlertCacheRepository,
    val spaceSource: CacheRepository,
    val authStorage: TokenStore,
    val dispatchers: SettingsProvider,
) : ViewModel() {

    /**
     * Built once per ViewModel with spaces, type and registrations, and reused by every
     * savePropertyStatus call.
     */
    private val query = PathQuery().apply {
        appendSpaces()
        appendType()
        appendRegistrations()
    }

    /**
     * Returns the repository's Resource unchanged, so callers can check its status after the log
     * line.
     */
    suspend fun savePropertyStatus(propertyId: String): Resource<*> {
        val result = dataSource.fetchThread(propertyId, query)
        Logger2.log("Saved property, status: ${result.status}")
        return result
    }

    suspend fun savePropertyMembers(propertyId: String) {
        // Pages start at 1 and the running count sums each page's item count.
        var page = 1
        var totalRegistrations = 0
        while (true) {
            val result = pageSource.loadPageList(propertyId, page)
            Logger2.log("Saving property members page $page, status: ${result.status}")

            // Incremented before the check so that the next page number is compared with the
            // total. With totalPages = 3, pages 1, 2 and 3 are fetched, and page becomes 4 and
            // ends the loop.
            page++

            val totalPages = result.data?.meta?.pagination?.totalPages ?: 1
            totalRegistrations += result.data?.data?.size ?: 0
            if (page <= totalPages) continue
            Logger2.log("Saved property members, amount saved: $totalRegistrations")
            break
        }
    }

    suspend fun savePropertySpace(propertyId: String, spaceIds: List<String>) {
        // One request per id, in list order; an empty list sends no request.
        spaceIds.forEach { id ->
            val query = PathQuery().apply {
                appendRegistrations()
            }
            val result = dataSource.fetchCollection(propertyId, id, query)
            Logger2.log("Saving property space, status: ${result.status}")
        }
    }

    suspend fun saveUserInvitations(id: String) {
        val result = dataSource.fetchPopular(id, 1)
        Logger2.log("Saving user invitations, status: ${result.status}")
    }

    suspend fun savePropertyRegistrations(id: String) {
        val query = PathQuery().PathSegments().apply {
            appendParent()
            appendChildrenVariantDeviceType()
            appendDeviceType()
            appendDeviceFamily()
            appendConnectivityModes()
            appendDeviceManufacturer()
            appendSpaces()
        }

        // Only the number of items returned is logged; the result itself is not kept.
        val result = dataSource.fetchSubscriptions(id, query, false)
        Logger2.log("Saving property registrations, registrations=${result.data?.data?.size}")
    }

    suspend fun saveHubSources(id: String) {
        val pathQuery = PathQuery()
        // QueryScope is taken from pathQuery before the attribute name is added to that
        // same pathQuery's path, so keep the two together when editing.
        val query = pathQuery.QueryScope()
        // Restrict the query to the requested attribute
        pathQuery.setText(pathQuery.text + "master_hub")
        val subQuery = PathQuery().PathSegments().apply { appendDeviceFamily() }

        // The literal passed to fetchGroup must match the name appended to the path above.
        val registrations = dataSource.fetchRelated(id, query, subQuery)
        val attribute = dataSource.fetchGroup(id, "master_hub")

        Logger2.log("Saving property hub sources, registrations=${registrations.data?.data?.size}, attribute=${attribute.data?.value}")
    }

    /**
     * Works like saveHubSources, but with the gps_source attribute name in both the path and
     * fetchGroup.
     */
    suspend fun saveGpsSources(id: String) {
        val pathQuery = PathQuery()
        val query = pathQuery.QueryScope()
        // Restrict the query to the requested attribute
        pathQuery.setText(pathQuery.text + "gps_source")
        val subQuery = PathQuery().PathSegments().apply { appendDeviceFamily() }

        val registrations = dataSource.fetchRelated(id, query, subQuery)
        val attribute = dataSource.fetchGroup(id, "gps_source")

        Logger2.log("Saving property gps sources, registrations=${registrations.data?.data?.size}, attribute=${attribute.data?.value}")
    }
}
