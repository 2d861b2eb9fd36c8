package com.pelrotix.WDAL.devices.wfr.enums

import android.util.Log
import com.pelrotix.WDAL.devices.pelrotix.enum_.HttpMethod
import java.net.URLEncoder

enum class WFREndpoint(val raw: String, val httpMethod: HttpMethod) {
    COMMAND("http://~address/api/v1/?password=~api_password&username=~admin_username", HttpMethod.GET),
    STATUS("http://~address/api/v1/?command=GetStatus", HttpMethod.GET),

    ;

    companion object {
        fun constructEndpointFromCredentials(
            wfrEndpoint: WFREndpoint,
            address: String,
            adminUsername: String?,
            apiPassword: String?,
            port: String = ":" + System.getProperty("halo.wfr_port", "8080")
        ): String {
            var endpoint = wfrEndpoint.raw.replace("~address", "$address$port")

            // If the API password is specified, put it in the endpoint
            if (apiPassword != null) {
                endpoint = endpoint.replace("~api_password", URLEncoder.encode(apiPassword, "UTF-8").replace("+", "%20"))
            }

            // If the admin username is specified, put it in the endpoint
            if (adminUsername != null) {
                endpoint = endpoint.replace("~admin_username", URLEncoder.encode(adminUsername, "UTF-8").replace("+", "%20"))
            }

            // Log the endpoint without the credentials filled in
            Log.d("WFR", wfrEndpoint.raw.replace("~address", "$address$port"))

            return endpoint
        }
    }
}
