package app.property.tasks

import app.remote.PathQuery
import app.util2.Resource
import app.util2.mapNotNull
import com.pelrotix.halo.domain.property.PropertyViewModel
import mapper.toRecord

suspend fun PropertyViewModel.loadMasterHub(parentId: String?) {
	// Results go to _gpsSourcesEvent, kept apart from loadGpsSource's _gpsSources state.
	_gpsSourcesEvent.postValue(Resource.loading())
	val builder = PathQuery()
	val query = builder.Property()
	// Scope the query path to the master hub key
	builder.path = builder.path + "master_hub"
	val refs = PathQuery().PathSegments()
	refs.withDefaultLevels()
	// A null parentId is passed to fetchRelated unchanged.
	val res = settingsRepository.fetchRelated(parentId, query, refs)
	_gpsSourcesEvent.postValue(res.mapNotNull { it.toRecord() })
}

/** The coroutine block the device-connect screen launches for the property's hub list (the last argument is unused). */
fun LoadMasterHub(viewModel: PropertyViewModel, parentId: String?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.loadMasterHub(parentId) }
