/*
 * Sets _gpsSources to loading, then fetches the records related to the given source id and
 * publishes them mapped to records.
 */
package app.property.tasks

import app.remote.PathQuery
import app.util2.Resource
import app.util2.mapNotNull
import com.pelrotix.halo.domain.property.PropertyViewModel
import mapper.toRecord

suspend fun PropertyViewModel.loadGpsSource(sourceId: String?) {
	_gpsSources.value = Resource.loading()
	val builder = PathQuery()
	val query = builder.Property()
	// Scope the query path to the GPS source key
	builder.path = builder.path + "gps_source"
	// A second PathQuery supplies the segments, set to their default levels before the fetch.
	val refs = PathQuery().PathSegments()
	refs.withDefaultLevels()
	val res = settingsRepository.fetchRelated(sourceId, query, refs)
	_gpsSources.value = res.mapNotNull { it.toRecord() }
}
