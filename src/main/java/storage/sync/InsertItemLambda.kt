/*
 * Converts a domain wallpaper into the storage entity, copying its id, resource id and file path
 * in that order, and writes it through LocalStore's DAO when invoked.
 */
package storage.sync

import api.dto.PropertyWallpaperEntity
import app.alerts.PropertyWallpaperDomain

class InsertItemLambda(
    private val repository: LocalStore,
    private val item: PropertyWallpaperDomain
) {
    suspend operator fun invoke() {
        repository.dao.insertPlace(
            PropertyWallpaperEntity(
                item.id,
                item.wallpaperResourceId,
                item.wallpaperFilePath,
            )
        )
    }
}
