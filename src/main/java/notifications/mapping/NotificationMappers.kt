package notifications.mapping

import app.category.CategoryCompleteDomain
import app.model.page.DataListWrapper
import category.CategoryComplete
import device.domain.DeviceCompleteDomain
import tv.DeviceEntity

/**
 * Renames the entity's isRegistrable and isSerialized flags to registrable and serialized, and its
 * connectivityModes to connectivityMode; the other fields keep their names.
 */
fun DeviceEntity.Category.toDomain(): CategoryCompleteDomain {
    return CategoryCompleteDomain(
        id = id,
        name = name,
        description = description,
        icon = icon,
        displayOrder = displayOrder,
        devices = devices?.let { dev ->
            DataListWrapper(
                meta = dev.meta,
                data = dev.data.map { devDomain ->
                    CategoryCompleteDomain.Device(
                        id = devDomain.id,
                        modelNumber = devDomain.modelNumber,
                        name = devDomain.name,
                        description = devDomain.description,
                        registrable = devDomain.isRegistrable,
                        serialized = devDomain.isSerialized,
                        type = devDomain.type?.let {
                            // Rebuilt field by field into the domain's own Type class; a null
                            // entity type gives a null domain type.
                            DeviceCompleteDomain.Type(
                                id = it.id,
                                name = it.name,
                                description = it.description,
                                icon = it.icon
                            )
                    },
                        family = devDomain.family?.let {
                            // Family is rebuilt the same way as type, but without an icon.
                            DeviceCompleteDomain.Family(
                                id = it.id,
                                name = it.name,
                                description = it.description
                            )
                    },
                        connectivityMode = devDomain.connectivityModes?.let { modes ->
                            DataListWrapper(
                                meta = modes.meta,
                                data = modes.data.map {
                                    // Here the connectivity modes keep their wrapper and its meta,
                                    // whereas toViewModel later keeps only the data list.
                                    DeviceCompleteDomain.ConnectivityMode(
                                        id = it.id,
                                        name = it.name,
                                        description = it.description
                                   ) } ,

                            )
                    }
                )
            }
            )
        }
    )
}

/**
 * Category and device fields pass across by name, and type and family are handed on as they are.
 * connectivityMode is unwrapped to its data list, so its meta is dropped, and a null wrapper gives
 * null.
 */
fun CategoryCompleteDomain.toViewModel(): CategoryComplete {
    return CategoryComplete(
        id = id,
        name = name,
        description = description,
        icon = icon,
        displayOrder = displayOrder,
        devices = devices?.let { dev ->
            DataListWrapper(
                meta = dev.meta,
                data = dev.data.map { devDomain ->
                    CategoryComplete.Device(
                        id = devDomain.id,
                        modelNumber = devDomain.modelNumber,
                        name = devDomain.name,
                        description = devDomain.description,
                        registrable = devDomain.registrable,
                        serialized = devDomain.serialized,
                        type = devDomain.type,
                        family = devDomain.family,
                        connectivityMode = devDomain.connectivityMode?.data
                    )
                }
            )
        }
    )
}
