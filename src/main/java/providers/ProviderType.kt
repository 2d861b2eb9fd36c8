package providers

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

/** A network provider type (such as satellite) with its providers. */
data class ProviderType(
    @SerializedName("providers") val providers: DataListWrapper<ProviderEntity>?
)
