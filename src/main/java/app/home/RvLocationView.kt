/*
 * Defines the view contract for a screen that locates an RV, plus stateless handlers that turn
 * connection state, GPS-source results, device shadow replies and coordinate results into view
 * calls. A successful GPS source posts a loading point result, connects MQTT and hands the source
 * to the view. A reported shadow position is posted to pointResult as a success, and its age
 * chooses the status banner. coordinatesViewModel's mutableCoordinates and mutableLocation act as
 * shared guards. Once a subscription is stored there, later get or update requests only show the
 * pending state instead of building a new request.
 */
package app.home

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.util2.LoadState
import app.util2.Resource
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import mqtt.ConnectionState
import app.mqtt.QualityOfService
import http.ExpectedStatus
import http.HttpMethod2
import org.joda.time.DateTime
import org.joda.time.Duration
import app.topic.DeviceRecord
import request.RequestBuilder
import shadow.GeoResponse

interface RvLocationView {
  val coordinatesViewModel: RvCoordinatesViewModel
  val mqttViewModel: MqttViewModel

  /**
   * duration is untyped; handleShadow passes an age string such as "45m" or "3h".
   */
  fun showStatus(show: Boolean, @ColorRes colorRes: Int? = null, @DrawableRes iconRes: Int? = null, @StringRes stringRes: Int? = null, duration: Any? = null)
  fun setLoading(show: Boolean)
  fun showError(message: String)

  fun showLocation(coordinate: Point)
  fun setRvLocation(coordinate: Point?)
  fun setLocationUnavailable(show: Boolean)

  fun onConnected(thingName: String)
  fun onGpsSource(source: String)
  fun onRetryRequested(thingName: String)

  fun sendGetShadow(publishRequest: DeviceRecord<GeoResponse>, thingName: String)
  fun sendUpdateShadow(publishRequest: DeviceRecord<GeoResponse>)

  fun showGetPending()
  fun showUpdatePending()

  object RvLocationHandlers {

    // Only CONNECTED and RECONNECTING trigger anything; RECONNECTING clears the unavailable flag,
    // and every other state is ignored.
    fun handleManagerState(view: RvLocationView, managerState: ConnectionState, thingName: String) {
      when (managerState) {
        ConnectionState.CONNECTED -> view.onConnected(thingName)
        ConnectionState.RECONNECTING -> view.setLocationUnavailable(false)
        else -> Unit
      }
    }

    fun handleGpsSource(view: RvLocationView, gpsSource: Resource<String>) {
      when (gpsSource.status) {
        LoadState.SUCCESS -> {
          val source = gpsSource.data
          // A SUCCESS with null data is treated exactly like a missing GPS source.
          if (source == null) {
            showStatusMessage(view, true, R.color.brand_warning, R.drawable.ic_status_alert, R.string.find_rv_no_gps_source)
            view.setLoading(false)
            view.setLocationUnavailable(true)
          } else {
            view.coordinatesViewModel.pointResult.postValue(Resource.loading())
            view.mqttViewModel.connect()
            view.onGpsSource(source)
          }
        }
        LoadState.ERROR -> {
          // An empty string selects the no-GPS-data message; any other value, null included,
          // selects the no-source message.
          if (gpsSource.data == "") {
            showStatusMessage(view, true, R.color.brand_warning, R.drawable.ic_status_alert, R.string.find_rv_no_gps_data)
          } else {
            showStatusMessage(view, true, R.color.brand_warning, R.drawable.ic_status_alert, R.string.find_rv_no_gps_source)
          }
          view.setLoading(false)
          view.setLocationUnavailable(true)
        }
        LoadState.LOADING -> view.setLoading(true)
        LoadState.EMPTY -> Unit
      }
    }

    fun handleShadow(view: RvLocationView, shadow: GeoResponse?) {
      shadow?.state?.reported?.let { reportedGeo ->
        with(reportedGeo) {
          // Both coordinates must be present and not both zero. For example, (0.0, 12.5) is still
          // posted; note fromLngLat takes longitude first.
          if (latitude != null && longitude != null && (latitude != 0.0 || longitude != 0.0)) {
            view.coordinatesViewModel.pointResult.postValue(
              Resource(LoadState.SUCCESS, Point.fromLngLat(longitude, latitude), null, null)
            )
          }

          // posUpdateMs is read as epoch milliseconds; if it is absent, rvTimestampMs stays null
          // and the no-timestamp branch below is taken.
          val rvTimestampMs = posUpdateMs?.let { DateTime(it.toLong()) }
          // Joda treats a null end as now. Ages under an hour print in whole minutes, otherwise
          // truncated hours: 90 minutes is 5,400,000 ms, giving "1h".
          val diffHours = Duration(rvTimestampMs, null).run {
            if (this < Duration.standardHours(1L)) "${millis / 60000L}m"
            else "${millis / 3600000L}h"
          }
          // Status depends on the age of the last position update: under 1 day, under 5 days, older
          when {
            rvTimestampMs == null -> {
              showStatusMessage(view, true, R.color.brand_warning, R.drawable.ic_status_alert, R.string.find_rv_no_timestamp)
            }
            rvTimestampMs.plusDays(1).isAfterNow -> {
              showStatusMessage(view, false)
            }
            // Example: an update 2 days old fails the 1-day test but passes the 5-day one, so it
            // shows the accent warning with "48h".
            rvTimestampMs.plusDays(5).isAfterNow -> {
              view.showStatus(true, R.color.brand_accent, R.drawable.ic_status_warning, R.string.find_rv_out_of_communication, diffHours)
            }
            else -> {
              view.showStatus(true, R.color.brand_warning, R.drawable.ic_status_alert, R.string.find_rv_out_of_communication, diffHours)
            }
          }
        }
      }
    }

    fun handleRvCoordinates(view: RvLocationView, rvCoordinates: Resource<Point>) {
      // Every call resets the spinner from the status, so any non-loading result hides it.
      view.setLoading(rvCoordinates.status == LoadState.LOADING)

      when (rvCoordinates.status) {
        LoadState.SUCCESS -> {
          // A SUCCESS without data leaves the displayed location untouched.
          val point = rvCoordinates.data ?: return
          view.setRvLocation(point)
          view.showLocation(point)
        }
        LoadState.ERROR -> {
          view.setRvLocation(null)
          view.showError(rvCoordinates.message ?: "")
        }
        LoadState.LOADING -> Unit
        LoadState.EMPTY -> Unit
      }
    }

    // A non-null mutableCoordinates means a get subscription is already held, so no second request
    // is built.
    fun requestShadowGet(view: RvLocationView, thingName: String) {
      if (view.coordinatesViewModel.mutableCoordinates != null) {
        view.showGetPending()
      } else {
        val publishRequest = RequestBuilder.build(
          thingName, "001202:DEFAULT", HttpMethod2.GET, ExpectedStatus.ACCEPTED, QualityOfService.QOS1, GeoResponse::class.java
        )
        view.sendGetShadow(publishRequest, thingName)
      }
    }

    fun subscribeShadow(view: RvLocationView, publishRequest: DeviceRecord<GeoResponse>, thingName: String) {
      with(view.coordinatesViewModel) {
        // The retry callback passes thingName back to the view; the cast throws if subscribe
        // returns another LiveData type.
        mutableCoordinates = mqttHelper.subscribe(publishRequest) {
          view.onRetryRequested(thingName)
        } as MutableLiveData<GeoResponse>
        view.showGetPending()
      }
    }

    fun requestShadowUpdate(view: RvLocationView, thingName: String) {
      // Same guard as requestShadowGet, using mutableLocation for update requests.
      if (view.coordinatesViewModel.mutableLocation != null) {
        view.showUpdatePending()
      } else {
        val publishRequest = RequestBuilder.build(
          thingName, "001202:DEFAULT", HttpMethod2.UPDATE, ExpectedStatus.ACCEPTED, QualityOfService.QOS1, GeoResponse::class.java
        )
        view.sendUpdateShadow(publishRequest)
      }
    }

    fun subscribeUpdates(view: RvLocationView, publishRequest: DeviceRecord<GeoResponse>) {
      with(view.coordinatesViewModel) {
        // Unlike subscribeShadow, no retry callback is registered here.
        mutableLocation = mqttHelper.subscribe(publishRequest) as MutableLiveData<GeoResponse>
        view.showUpdatePending()
      }
    }

    // Never forwards a duration, so these messages carry no age text.
    private fun showStatusMessage(view: RvLocationView, show: Boolean, @ColorRes colorRes: Int? = null, @DrawableRes iconRes: Int? = null, @StringRes stringRes: Int? = null) {
      view.showStatus(show, colorRes, iconRes, stringRes)
    }

    // Publishes straight away with an empty payload, expecting DEFAULT status and a String result;
    // neither subscription guard is checked.
    fun requestShadowDefault(view: RvLocationView, thingName: String) {
      val publishRequest = RequestBuilder.build(
        thingName, "001202:DEFAULT", HttpMethod2.GET, ExpectedStatus.DEFAULT, QualityOfService.QOS1, String::class.java
      )
      view.mqttViewModel.mqttHelper.publish(publishRequest, "")
    }

  }
}
