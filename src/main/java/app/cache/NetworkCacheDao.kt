/*
 * Room access to the network_cache table. An insert replaces any row with the same id, and rows
 * are read, deleted singly or cleared by id.
 */
package app.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NetworkCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(networkCache: NetworkCacheEntity)

    @Query("DELETE FROM network_cache WHERE id IN (:key)")
    suspend fun deleteByKey(key: String)

    /**
     * The single bound key inside IN matches only an equal id, so a null key matches no row and
     * the call returns null.
     */
    @Query("SELECT * FROM network_cache WHERE id IN (:key)")
    suspend fun findByKey(key: String?): NetworkCacheEntity?

    @Query("DELETE FROM network_cache")
    suspend fun deleteAll()
}
