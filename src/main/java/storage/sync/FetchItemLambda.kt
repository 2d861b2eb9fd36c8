/*
 * Looks up one stored wallpaper record by name through LocalStore's DAO and converts it to the
 * domain type, returning null when nothing matches.
 */
package storage.sync

import app.alerts.PropertyWallpaperDomain

class FetchItemLambda(
    private val repository: LocalStore,
    private val key: String
) {
    suspend operator fun invoke(): PropertyWallpaperDomain? {
        val entity = repository.dao.findByName(key) ?: return null
        return PropertyWallpaperDomain(
            entity.id, entity.wallpaperResourceId, entity.wallpaperFilePath,
        )
    }
}
