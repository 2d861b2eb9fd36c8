/*
 * Room access to the property_wallpaper table, keyed by id. An insert replaces any row with the
 * same id.
 */
package app.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import api.dto.PropertyWallpaperEntity

@Dao
interface PropertyWallpaperDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlace(place: PropertyWallpaperEntity)

    /**
     * A null id matches no row because = NULL is never true in SQL, so the result is null.
     */
    @Query("SELECT * FROM property_wallpaper WHERE id = :id")
    suspend fun findByName(id: String?): PropertyWallpaperEntity?

    @Query("DELETE FROM property_wallpaper WHERE id = :id")
    suspend fun deleteByName(id: String?)
}
