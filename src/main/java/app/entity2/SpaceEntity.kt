/*
 * Gson maps the JSON keys id and nickname onto this space.
 */
package app.entity2

import com.google.gson.annotations.SerializedName

data class SpaceEntity(
		@SerializedName("id") val id: String,
		@SerializedName("nickname") val nickname: String
) {
}
