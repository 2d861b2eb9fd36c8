package com.pelrotix.WDAL.devices.connect.enums

import com.pelrotix.WDAL.devices.pelrotix.enum_.HttpMethod
import java.net.URLEncoder

/**
 * An enum containing the endpoints used for sending data to and receiving data from the ConnecT's HTTP API.
 *
 * @property [raw] The base URL for the endpoint.
 * @property [httpMethod] The HTTP method of the endpoint.
 */
enum class ConnectEndpoint (val raw: String, val httpMethod: HttpMethod) {
	/**
	 * A GET endpoint to get a status payload from a non-secure ConnecT device.
	 */
	STATUS_INFORMATION("http://~address/cgi-bin/luci/sys_status?luci_password=~admin_password&luci_username=~admin_username", HttpMethod.GET),
	/**
	 * A GET endpoint to get a status payload from a secure ConnecT device.
	 */
	SECURE_STATUS_INFORMATION("https://~address/cgi-bin/luci/sys_status?luci_password=~admin_password&luci_username=~admin_username", HttpMethod.GET),
	/**
	 * A POST endpoint to send commands to a non-secure ConnecT device.
	 */
	COMMAND("http://~address/cgi-bin/luci/sys_request?luci_password=~admin_password&luci_username=~admin_username", HttpMethod.POST),
	/**
	 * A POST endpoint to send commands to a secure ConnecT device.
	 */
	SECURE_COMMAND("https://~address/cgi-bin/luci/api_request?luci_password=~admin_password&luci_username=~admin_username", HttpMethod.POST);

	companion object {
		/**
		 * This function takes the credentials for a ConnecT device and replaces placeholder strings in an endpoint string. The
		 * placeholder strings are shown below:
		 * - `~address`  The address of the device.
		 * - `~admin_password`  The password used to connect to the ConnecT device.
		 * - `~admin_username`  The username required to connect to the ConnecT device in order to send and receive data.
		 *
		 * Example endpoint: `"http://~address/cgi-bin/luci/sys_status?luci_password=~admin_password&luci_username=~admin_username"`
		 *
		 * * If the address, username and password are (`203.0.113.1`, `admin`, `abc123`), then the output from this function would be `"http://203.0.113.1/cgi-bin/luci/sys_status?luci_password=abc123&luci_username=admin"`
		 *
		 * @param connectEndpoint The type of endpoint being created.
		 * @param address The address used to access the ConnecT.
		 * @param adminUsername The username used to connect to the ConnecT.
		 * @param adminPassword The password used to connect to the ConnecT.
		 *
		 * @return The string representation of the [ConnectEndpoint], where the parameters from the credentials replace the matching placeholder strings.
		 */
		fun constructEndpointFromCredentials (connectEndpoint: ConnectEndpoint, address: String, adminUsername: String, adminPassword: String): String {
			var endpoint = connectEndpoint.raw
			endpoint = endpoint.replace("~address", address + (System.getProperty(if (endpoint.startsWith("https")) "halo.connect_https_port" else "halo.connect_http_port")?.let { ":$it" } ?: ""), false)
			endpoint = endpoint.replace("~admin_password", URLEncoder.encode(adminPassword, "UTF-8").replace("+", "%20"), false)
			endpoint = endpoint.replace("~admin_username", URLEncoder.encode(adminUsername, "UTF-8").replace("+", "%20"), false)
			return endpoint
		}
	}

}
