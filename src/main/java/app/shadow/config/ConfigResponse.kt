package app.shadow.config

import com.google.gson.annotations.SerializedName
import response.ResponseData

/**
 * The device's configuration shadow ("002602:DEFAULT") as SensorRepository.fetchConfig reads it;
 * the Starlink page reads the status extracted from it, the state the device reported.
 */
class ConfigResponse(@SerializedName("state") val data: Data = Data()) {
    class Data(@SerializedName("reported") val extracted: ResponseData? = null)
}
