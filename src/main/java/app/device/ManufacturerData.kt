/*
 * Optional manufacturer details; companyLogo is an Int, and every field defaults to null.
 */
package app.device

data class ManufacturerData(
    val companyName: String? = null,
    val companyLogo: Int? = null,
    val manufacturer: String? = null,
    val serialNumber: String? = null,
    val model: String? = null,
    val firmware: String? = null,
    val url: String? = null,
)
