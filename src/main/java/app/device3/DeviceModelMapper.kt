/*
 * Converts device catalogue records across three shapes: a cached DeviceEntity becomes a
 * DeviceCompleteDomain, and a DeviceCompleteDomain becomes a DeviceComplete. The entity-to-domain
 * step keeps variant identifier codes as raw strings and rewraps each list with its paging meta in
 * a DataListWrapper. The domain-to-DeviceComplete step unwraps those lists into plain lists and
 * turns each code into a DeviceModel through codeToModel. Registration variants go through the
 * same two steps, and each one hands its nested device to the matching whole-device mapper. The
 * object holds no mutable state, and its two tables are read-only maps built once.
 */
package app.device3

import app.device.DeviceComplete
import tv.DeviceEntity
import app.model.page.DataListWrapper
import device.domain.DeviceCompleteDomain

/**
 * Stateless singleton, so its mappers can be called from anywhere in any order. Both tables use
 * exact, case-sensitive string keys. For example, "01C" finds SK2IDU but "01c" finds nothing.
 * codeToModel is keyed by the variant code and yields an enum value. modelToCode runs the other
 * way, keyed by a plain name string and yielding the code.
 */
object DeviceModelMapper {

    // Variant identifier code to device model
    val codeToModel = mapOf(
        "000" to DeviceModel.BT1000,
        "001" to DeviceModel.ST1000,
        "002" to DeviceModel.BBX55P,
        "003" to DeviceModel.BBX70P,
        "004" to DeviceModel.BBXLNA,
        "005" to DeviceModel.HA2000,
        "006" to DeviceModel.BW2000,
        "010" to DeviceModel.WF2435,
        "007" to DeviceModel.WF3000,
        "008" to DeviceModel.WF4000,
        "009" to DeviceModel.WF295B,
        "011" to DeviceModel.WF2335,
        "012" to DeviceModel.WF285B,
        "013" to DeviceModel.RW2035,
        "014" to DeviceModel.WF2AU1B,
        "015" to DeviceModel.WF2TH2,
        "016" to DeviceModel.WF235B,
        "017" to DeviceModel.GW1000,
        "018" to DeviceModel.TH3000,
        "019" to DeviceModel.WFAP01,
        "025" to DeviceModel.WF25G1,
        "026" to DeviceModel.GW5G01,
        "01A" to DeviceModel.BBXP60R,
        "01B" to DeviceModel.BBX60P,
        "01D" to DeviceModel.RW3035,
        "01C" to DeviceModel.SK2IDU,
        "01E" to DeviceModel.MSSFOB,
        "022" to DeviceModel.IOTHUB,
        "020" to DeviceModel.SK2IDUK66,
        "01F" to DeviceModel.RVHALO,
        "021" to DeviceModel.RVHALOCAMERA,
        "024" to DeviceModel.RVHALONC,
        "027" to DeviceModel.WRPPLR1,
        "028" to DeviceModel.WRPPLR2,
        "029" to DeviceModel.WRSPRE1,
        "02A" to DeviceModel.WRSPRE2,
        "02B" to DeviceModel.WRASPN1,
        "02C" to DeviceModel.WRASPN2,
        "02D" to DeviceModel.WRSPRY1,
        "02E" to DeviceModel.WRSPRY2,
        "02F" to DeviceModel.WRTTON1,
        "030" to DeviceModel.WRTTON2,
        "031" to DeviceModel.WRTTON3,
        "032" to DeviceModel.WRTTON4,
        "033" to DeviceModel.WRDNLI1,
        "034" to DeviceModel.WRDNLI2,
        "035" to DeviceModel.WRDNLI3,
        "036" to DeviceModel.WRDNLI4,
        "037" to DeviceModel.WREVRT1,
        "038" to DeviceModel.WREVRT2,
        "039" to DeviceModel.WREVRT3,
        "03A" to DeviceModel.WREVRT4,
        "03B" to DeviceModel.SKYPRO,
        "03C" to DeviceModel.SKY4LTE,
        "03D" to DeviceModel.SK2CLONEBOX,
        "03E" to DeviceModel.SK2TRAV1,
        "03F" to DeviceModel.GW1000BT,
        "040" to DeviceModel.GW5G01BT,
        "042" to DeviceModel.HSTMP1,
        "043" to DeviceModel.HSPIR1,
        "044" to DeviceModel.HSH201,
        "045" to DeviceModel.HSCC01,
        "046" to DeviceModel.FRTANK,
        "047" to DeviceModel.LPTANK,
        "048" to DeviceModel.BLTANK,
        "049" to DeviceModel.GRTANK,
        "050" to DeviceModel.WFRLTE,
        "051" to DeviceModel.STARLINK,
        "053" to DeviceModel.DOOR_LOCK,
        "05B" to DeviceModel.GPSBCONTROLLER,
        "05C" to DeviceModel.GPDBCONTROLLER,
        "05D" to DeviceModel.GPSBPANEL,
        "05E" to DeviceModel.GPDBPANEL,
        "05F" to DeviceModel.GPSBBATTERY,
        "060" to DeviceModel.GPDBBATTERY,
    )

    // Model name to variant identifier code
    val modelToCode = mapOf(
        "BT1000" to "000",
        "ST1000" to "001",
        "BBX55P" to "002",
        "BBX70P" to "003",
        "BBXLNA" to "004",
        "HA2000" to "005",
        "BW2000" to "006",
        "WF3000" to "007",
        "WF4000" to "008",
        "WF295B" to "009",
        "WF2435" to "010",
        "WF2335" to "011",
        "WF285B" to "012",
        "RW2035" to "013",
        "WF2AU1B" to "014",
        "WF2TH2" to "015",
        "WF235B" to "016",
        "GW1000" to "017",
        "TH3000" to "018",
        "WFAP01" to "019",
        "SK2IDUK66" to "020",
        "RVHALOCAMERA" to "021",
        "IOTHUB" to "022",
        "RVHALONC" to "024",
        "WF25G1" to "025",
        "GW5G01" to "026",
        "BBXP60R" to "01A",
        "BBX60P" to "01B",
        "SK2IDU" to "01C",
        "RW3035" to "01D",
        "MSSFOB" to "01E",
        "RVHALO" to "01F",
        "RVHALOCAMERA" to "021",
        "RVHALONC" to "024",
        "WRPPLR1" to "027",
        "WRPPLR2" to "028",
        "WRSPRE1" to "029",
        "WRSPRE2" to "02A",
        "WRASPN1" to "02B",
        "WRASPN2" to "02C",
        "WRSPRY1" to "02D",
        "WRSPRY2" to "02E",
        "WRTTON1" to "02F",
        "WRTTON2" to "030",
        "WRTTON3" to "031",
        "WRTTON4" to "032",
        "WRDNLI1" to "033",
        "WRDNLI2" to "034",
        "WRDNLI3" to "035",
        "WRDNLI4" to "036",
        "WREVRT1" to "037",
        "WREVRT2" to "038",
        "WREVRT3" to "039",
        "WREVRT4" to "03A",
        "SKYPRO" to "03B",
        "SKY4LTE" to "03C",
        "SK2CLONEBOX" to "03D",
        "SK2TRAV1" to "03E",
        "GW1000BT" to "03F",
        "GW5G01BT" to "040",
        "HSTMP1" to "042",
        "HSPIR1" to "043",
        "HSH201" to "044",
        "HSCC01" to "045",
        "FRTANK" to "046",
        "LPTANK" to "047",
        "BLTANK" to "048",
        "GRTANK" to "049",
        "WFRLTE" to "050",
        "DOORLOCK" to "053",
        "GPSBCONTROLLER" to "05B",
        "GPDBCONTROLLER" to "05C",
        "GPSBPANEL" to "05D",
        "GPDBPANEL" to "05E",
        "GPSBBATTERY" to "05F",
        "GPDBBATTERY" to "060",
    )

    /**
     * Builds the DeviceComplete from domain data. Scalar fields are copied unchanged. Each nested
     * object is mapped only when it is present, so a null manufacturer, type or family stays null.
     * Each list wrapper is reduced to its data list and its meta is dropped. A null wrapper or
     * null data gives a null field, and an empty list stays empty. The mapNotNull lambdas always
     * return an object, so every element is kept. Variant codes are resolved through codeToModel.
     * For example, "03F" becomes GW1000BT, while a code missing from the table, such as "023",
     * becomes DeviceModel.UNKNOWN instead of failing.
     */
    fun toDomainDevice(domain: DeviceCompleteDomain): DeviceComplete {
        // The let only renames the non-null parameter and adds no null handling.
        return domain.let { device ->
            DeviceComplete(
                id = device.id,
                modelNumber = device.modelNumber,
                name = device.name,
                description = device.description,
                registrable = device.registrable,
                serialized = device.serialized,
                requireRegistrationDetails = device.requireRegistrationDetails,
                manufacturer = device.manufacturer?.let { manufacturer ->
                    DeviceComplete.Manufacturer(
                        name = manufacturer.name,
                        id = manufacturer.id,
                        description = manufacturer.description,
                        icon = manufacturer.icon,
                        url = manufacturer.url
                    )
                },
                type = device.type?.let { type ->
                    DeviceComplete.Type(
                        id = type.id,
                        name = type.name,
                        description = type.description,
                        icon = type.icon
                    )
                },
                variants = device.variants?.data?.mapNotNull { variant ->
                    DeviceComplete.Variant(
                        id = variant.id,
                        identifier = codeToModel[variant.identifier] ?: DeviceModel.UNKNOWN,
                        sequenceNumber = variant.sequenceNumber,
                        description = variant.description
                    )
                },
                categories = device.categories?.data?.mapNotNull { category ->
                    DeviceComplete.Category(
                        id = category.id,
                        name = category.name,
                        description = category.description
                    )
                },
                connectivityMode = device.connectivityMode?.data?.mapNotNull { connectModes ->
                    DeviceComplete.ConnectivityMode(
                        id = connectModes.id,
                        name = connectModes.name,
                        description = connectModes.description
                    )
                },
                family = device.family?.let { family ->
                    DeviceComplete.Family(
                        id = family.id,
                        name = family.name,
                        description = family.description
                    )
                },
                mutable = device.mutable,
                removable = device.removable
            )
        }
    }

    fun toDomainSubDevice(variant: DeviceCompleteDomain.RegistrationVariant): DeviceComplete.RegistrationVariant {
        // The model is computed before the constructor so the fallback to UNKNOWN is settled once
        // for this variant.
        return variant.let { subDevice ->
            val model = codeToModel[subDevice.identifier]?: DeviceModel.UNKNOWN
            DeviceComplete.RegistrationVariant(
                id = subDevice.id,
                sequenceNumber = subDevice.sequenceNumber,
                identifier = model,
                description = subDevice.description,
                device = subDevice.device?.let { toDomainDevice(it) }
            )
        }

    }

    fun toCachedDevice(domain: DeviceEntity): DeviceCompleteDomain {
        // Each nested object is converted only when present, so a null manufacturer, type or
        // family in the entity stays null in the domain copy.
        return domain.let { device ->
            DeviceCompleteDomain(
                id = device.id,
                modelNumber = device.modelNumber,
                name = device.name,
                description = device.description,
                registrable = device.isRegistrable,
                serialized = device.isSerialized,
                requireRegistrationDetails = device.isRequireRegistrationDetails,
                manufacturer = device.manufacturer?.let { manufacturer ->
                    DeviceCompleteDomain.Manufacturer(
                        name = manufacturer.name,
                        id = manufacturer.id,
                        description = manufacturer.description,
                        icon = manufacturer.icon,
                        url = manufacturer.url
                    )
                },
                type = device.type?.let { type ->
                    DeviceCompleteDomain.Type(
                        id = type.id,
                        name = type.name,
                        description = type.description,
                        icon = type.icon
                    )
                },
                variants = device.variants?.data?.map { variant ->
                    DeviceCompleteDomain.Variant(
                        id = variant.id,
                        identifier = variant.identifier,
                        sequenceNumber = variant.sequenceNumber,
                        description = variant.description
                    )
                }?.let { variants ->
                    DataListWrapper(
                        data = variants,
                        meta = device.variants.meta
                    )
                },
                categories = device.categories?.data?.map { category ->
                    DeviceCompleteDomain.Category(
                        id = category.id,
                        name = category.name,
                        description = category.description
                    )
                }?.let {
                    // The wrapper is built only when the source data list is non-null. If the data
                    // is null, the whole categories field becomes null and any meta on the source
                    // wrapper is not carried over. An empty list still produces a wrapper holding
                    // an empty list and the original meta.
                    DataListWrapper(
                        data = it,
                        meta = device.categories.meta
                    )
                },
                connectivityMode = device.connectivityModes?.data?.map {
                    // The source property is connectivityModes, while the domain field is
                    // connectivityMode. Each element copies only id, name and description, and the
                    // same source wrapper's meta is attached below.
                    DeviceCompleteDomain.ConnectivityMode(
                        id = it.id,
                        name = it.name,
                        description = it.description
                    )
                }?.let { connecitivity ->
                    DataListWrapper(
                        data = connecitivity,
                        meta = device.connectivityModes.meta
                    )
                },
                family = device.family?.let { family ->
                    DeviceCompleteDomain.Family(
                        id = family.id,
                        name = family.name,
                        description = family.description
                    )
                },
                mutable = device.isMutable,
                removable = device.isRemovable
            )
        }
    }

    fun toCachedSubDevice(variant: DeviceEntity.Variant) : DeviceCompleteDomain.RegistrationVariant {
       // A nested device entity, when present, goes through toCachedDevice, which keeps its lists
       // wrapped with their meta. A missing device stays null.
       return variant.let { subDevice->
            DeviceCompleteDomain.RegistrationVariant(
                id = subDevice.id,
                sequenceNumber = subDevice.sequenceNumber,
                identifier = subDevice.identifier,
                description = subDevice.description,
                device = subDevice.device?.let { toCachedDevice(it) }
            )
        }

    }
}
