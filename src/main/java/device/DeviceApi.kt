package device

import app.model.page.DataListWrapper
import d50.d_2
import tv.DeviceEntity
import g50.f_2
import g50.s_2
import g50.t_2

/**
 * DeviceRepository derives its cache keys from the call objects built here. Changing a method's
 * parameters can change the key, so entries saved earlier would no longer be found.
 */
interface DeviceApi {

    /**
     * paginated and registrable both reach the call, so each combination is cached under its own
     * key.
     */
    @f_2("devices")
    fun getDevices(
        @t_2("include") includeString: String,
        @t_2("paginated") paginated: Boolean,
        @t_2("registrable") registrable: Boolean
    ) : d_2<DataListWrapper<DeviceEntity>>


    @f_2("devices/registrations/{id}")
    fun getRegistration(
        @s_2("id") id: String,
        @t_2("include") includeString: String
    ): d_2<DeviceEntity.Registration>

    @f_2("devices/registrations")
    fun getRegistrations(
        @t_2("include") includeString: String,
        @t_2("paginated") paginated: Boolean
    ): d_2<DataListWrapper<DeviceEntity.Registration>>

    /**
     * The include string comes from FieldsBuilder, and different field sets produce separate
     * calls.
     */
    @f_2("devices/{modelNumber}")
    fun getDeviceByModelNumber(
        @s_2("modelNumber") modelNumber: String,
        @t_2("include") includeString: String
    ): d_2<DeviceEntity>


    @f_2("devices/search")
    fun searchDevices(
        @t_2("key") key: String,
        @t_2("value") value: String,
        @t_2("include") includeString: String
    ): d_2<DeviceEntity>


    @f_2("devices/variants/{id}")
    fun getVariant(
        @s_2("id") id: String,
        @t_2("include") includeString: String
    ): d_2<DeviceEntity.Variant>

    @f_2("devices/variants")
    fun getVariants(
        @t_2("device_id") deviceId: String
    ): d_2<DataListWrapper<DeviceEntity.Variant>>



    @f_2("devices/types/{id}")
    fun getDeviceType(
        @s_2("id") id: Int,
        @t_2("include") includeString: String
    ): d_2<DeviceEntity.Type2>

    @f_2("devices/types")
    fun getDeviceTypes(
        @t_2("include") includeString: String
    ): d_2<DataListWrapper<DeviceEntity.Type2>>



    @f_2("devices/manufacturers/{id}")
    fun getManufacturer(
        @s_2("id") id: Int,
        @t_2("include") includeString: String
    ): d_2<DeviceEntity.Manufacturer>

    @f_2("devices/manufacturers")
    fun getManufacturers(
        @t_2("include") includeString: String
    ): d_2<DataListWrapper<DeviceEntity.Manufacturer>>



    @f_2("devices/categories/{id}")
    fun getCategory(
        @s_2("id") id: Int,
        @t_2("include") includeString: String
    ): d_2<DeviceEntity.Category>

   /**
    * The response is a DataListWrapper, whose list DeviceRepository reads through its data
    * property.
    */
   @f_2("devices/categories")
    fun getCategories(
        @t_2("include") includeString: String
    ): d_2<DataListWrapper<DeviceEntity.Category>>



}
