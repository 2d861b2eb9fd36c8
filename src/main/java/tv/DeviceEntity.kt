/*
 * Models a device catalogue record read from JSON through Gson's SerializedName keys, with nested
 * value types for its type, manufacturer, family, variants, categories and connectivity modes.
 * List-valued relations arrive wrapped in DataListWrapper and may be null. DeviceEntity is a plain
 * class with hand-written equals, hashCode and toString covering all fifteen constructor
 * properties. The nested types are data classes, so they get these methods generated.
 * Manufacturer, Category and Variant can hold DeviceEntity values in turn, so equality, hashing
 * and printing descend through those nested devices.
 */
package tv

import com.google.gson.annotations.SerializedName
import app.model.page.DataListWrapper

/**
 * Property keys are the snake_case JSON names. The three wrapper lists default to null and
 * isRemovable defaults to false, while manufacturer, type and family are nullable but have no
 * default, so Kotlin callers must pass them.
 */
class DeviceEntity(
    @SerializedName("id")
    val id: String,

    @SerializedName("model_number")
    val modelNumber: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("registrable")
    val isRegistrable: Boolean,

    @SerializedName("serialized")
    val isSerialized: Boolean,

    @SerializedName("require_registration_details")
    val isRequireRegistrationDetails: Boolean,

    @SerializedName("mutable")
    val isMutable: Boolean,

    @SerializedName("manufacturer")
    val manufacturer: Manufacturer?,

    @SerializedName("type")
    val type: Type?,

    @SerializedName("variants")
    val variants: DataListWrapper<Variant>? = null,

    @SerializedName("categories")
    val categories: DataListWrapper<Category>? = null,

    @SerializedName("connectivity_modes")
    val connectivityModes: DataListWrapper<ConnectivityMode>? = null,

    @SerializedName("family")
    val family: Family?,

    @SerializedName("removable")
    val isRemovable: Boolean = false
) {


    /**
     * Device kind with an icon string, compared field by field through the generated equals when
     * two DeviceEntity objects are checked.
     */
    data class Type(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("icon")
        val icon: String,
    )

    /**
     * Two entities are equal only when all fifteen properties match, checked in declaration order
     * and stopping at the first difference. Nullable properties compare with ==, so two nulls
     * count as equal and a null never equals a non-null value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceEntity) return false

        if (id != other.id) return false
        if (modelNumber != other.modelNumber) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (isRegistrable != other.isRegistrable) return false
        if (isSerialized != other.isSerialized) return false
        if (isRequireRegistrationDetails != other.isRequireRegistrationDetails) return false
        if (isMutable != other.isMutable) return false
        if (manufacturer != other.manufacturer) return false
        if (type != other.type) return false
        if (variants != other.variants) return false
        if (categories != other.categories) return false
        if (connectivityModes != other.connectivityModes) return false
        if (family != other.family) return false
        if (isRemovable != other.isRemovable) return false

        return true
    }

    /**
     * Folds the same fifteen properties as equals with the 31 * result + next pattern, so equal
     * entities hash alike. A null property adds 0 through Kotlin's nullable hashCode, and booleans
     * add 1231 for true and 1237 for false. For example, isRemovable true turns a running result r
     * into 31 * r + 1231.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + modelNumber.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + isRegistrable.hashCode()
        result = 31 * result + isSerialized.hashCode()
        result = 31 * result + isRequireRegistrationDetails.hashCode()
        result = 31 * result + isMutable.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + variants.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + connectivityModes.hashCode()
        result = 31 * result + family.hashCode()
        result = 31 * result + isRemovable.hashCode()
        return result
    }

    /**
     * Prints every property, embedding the toString output of manufacturer, type, the wrappers and
     * family, and lists connectivityModes under the label connectivityMode.
     */
    override fun toString(): String {
        return "DeviceEntity(" +
                "id=$id, " +
                "modelNumber=$modelNumber, " +
                "name=$name, " +
                "description=$description, " +
                "registrable=$isRegistrable, " +
                "serialized=$isSerialized, " +
                "requireRegistrationDetails=$isRequireRegistrationDetails, " +
                "mutable=$isMutable, " +
                "manufacturer=$manufacturer, " +
                "type=$type, " +
                "variants=$variants, " +
                "categories=$categories, " +
                "connectivityMode=$connectivityModes, " +
                "family=$family, " +
                "removable=$isRemovable" +
                ")"
    }

    data class ConnectivityMode(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("description")
        val description: String,
    )

    /**
     * Pairs an id with a nickname; DeviceEntity holds no property of this type.
     */
    data class Registration(
        @SerializedName("id")
        val id: String,

        @SerializedName("nickname")
        val nickname: String,
    )

    /**
     * A Category's devices hold DeviceEntity values, and a device's categories can hold Category
     * values. The generated equals, hashCode and toString therefore finish only while this nesting
     * never loops back to an object already being visited.
     */
    data class Category(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("icon")
        val icon: String,

        @SerializedName("display_order")
        val displayOrder: Float,

        @SerializedName("devices")
        val devices: DataListWrapper<DeviceEntity>?,
    )

    data class Manufacturer(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("icon")
        val icon: String,

        @SerializedName("url")
        val url: String,

        @SerializedName("devices")
        val devices: DataListWrapper<DeviceEntity>?
    ) {
        /**
         * Keeps the generated field order but labels the devices wrapper as devicesList.
         */
        override fun toString(): String {
            return "Manufacturer(id=$id, name=$name, description=$description, icon=$icon, url=$url, devicesList=$devices)"
        }
    }

    /**
     * Holds an optional reference to a whole DeviceEntity, so comparing or hashing two variants
     * also compares those devices in full.
     */
    data class Variant(
        @SerializedName("id")
        val id: String,

        @SerializedName("sequence_number")
        val sequenceNumber: Int,

        @SerializedName("identifier")
        val identifier: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("device")
        val device: DeviceEntity?,
    )

    /**
     * Supplies the nullable family property of DeviceEntity.
     */
    data class Family(
        @SerializedName("id")
        val id: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("description")
        val description: String,
    )

}
