/*
 * Drives tower and channel lookups for a screen. An address search runs loadByAddress in
 * viewModelScope and returns its Job, while channel data goes over MQTT through mqttHelper.
 * subscribeChannels first posts a loading state to towerList and keeps the subscription handle in
 * searchJob. requestChannels publishes a GET with an empty payload under the same request key.
 * clearResults resets towerList and currentPoint to empty and drops searchJob.
 */
package com.pelrotix.halo.domain.utilities.valbeno

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import app.dashboard.LocationLiveData
import app.di4.SettingsProvider
import shadow.GeoResponse
import http.HttpMethod2
import http.ExpectedStatus
import app.mqtt2.MqttHelper
import app.mqtt.QualityOfService
import request.RequestBuilder
import app.tower.Tower
import app.tower3.TowerRepository
import app.valbeno.loadByAddress
import app.util2.LoadState
import app.util2.PermissionChecker
import app.util2.Resource
import app.util2.SingleEventLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChannelsViewModel(
    val source: TowerRepository?,
    val locationLiveData: LocationLiveData,
    val permissionRegistry: PermissionChecker,
    val mqttHelper: MqttHelper,
    val dispatchers: SettingsProvider
) : ViewModel() {

    // Returned Search Data
    val towerList = MutableLiveData<Resource<Tower?>>()
    /**
     * Separate from towerList, and clearResults leaves it as it is.
     */
    val towerEvents = SingleEventLiveData<Resource<Tower?>>()

    // Search Inputs
    val currentPoint = MutableLiveData<Resource<Point?>>()
    var callback: Tower.Channel? = null

    /**
     * Holds whatever mqttHelper.subscribe returns in subscribeChannels; clearResults only sets the
     * reference to null.
     */
    var searchJob: MutableLiveData<*>? = null

    fun clearResults() {
        towerList.value = Resource(LoadState.EMPTY, null, null, null)
        currentPoint.value = Resource(LoadState.EMPTY, null, null, null)
        searchJob = null
    }

    fun searchByAddress(street: String, city: String, state: String, forceRefresh: Boolean, postalCode: String): Job {

        // Runs the loader on the main dispatcher, as it sets LiveData values; the returned Job lets
        // the caller cancel the search.
        return viewModelScope.launch(dispatchers.getStrings()) {
            // The loader takes postalCode before forceRefresh, which is not the order of this
            // method's own parameters.
            loadByAddress(this@ChannelsViewModel, street, city, state, postalCode, forceRefresh)
        }
    }

    fun requestChannels(deviceIdentifier: String) {

        // Uses the same request key as subscribeChannels, but with the DEFAULT expected status and
        // a String response type.
        val requestChannels = RequestBuilder.build(
            deviceIdentifier,
            "001202:DEFAULT",
            HttpMethod2.GET,
            ExpectedStatus.DEFAULT,
            QualityOfService.QOS1,
            String::class.java
            )

        val empty = ""
        mqttHelper.publish(requestChannels, empty)
    }

    fun subscribeChannels(onConnect: (() -> Unit)?, deviceIdentifier: String) {

        // The loading state is posted before the subscription is made; postValue lets this run off
        // the main thread.
        towerList.postValue(Resource.loading())

        val zuluChannels = "001202:DEFAULT"

        // Expects ACCEPTED and parses replies as GeoResponse.
        val zuluChannelRequest = RequestBuilder.build(
            deviceIdentifier,
            zuluChannels,
            HttpMethod2.GET,
            ExpectedStatus.ACCEPTED,
            QualityOfService.QOS1,
            GeoResponse::class.java
        )

        searchJob = mqttHelper.subscribe(zuluChannelRequest, onConnect)
    }

    val dispatcherProvider get() = dispatchers

    /** The point a search by map or position resolved to; the finder loads its towers. */
    val mapPoints get() = currentPoint

    /** An address search, as the finder screen starts it. */
    fun search(street: String, city: String, state: String, forceRefresh: Boolean, postalCode: String) =
        searchByAddress(street, city, state, forceRefresh, postalCode)
}
