package app.shadow.config

import response.ResponseData

/**
 * The device's configuration shadow ("002602:DEFAULT") as SensorRepository.fetchConfig reads it;
 * the Starlink page reads the status extracted from it.
 */
class ConfigResponse(val data: Data = Data()) {
    class Data(val extracted: ResponseData? = null)
}
