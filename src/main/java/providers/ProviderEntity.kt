package providers

import app.model.page.DataListWrapper
import app.solar.SatelliteEntity
import com.google.gson.annotations.SerializedName

/** A satellite TV provider, identified by its slug, with the satellites it broadcasts from. */
data class ProviderEntity(
    @SerializedName("slug") val slug: String,
    @SerializedName("name") val name: String,
    @SerializedName("satellites") val satellites: DataListWrapper<SatelliteEntity>?
)
