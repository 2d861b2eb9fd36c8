/*
 * Room row for network_cache: one stored data string per id, with a timestamp.
 */
package app.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "network_cache")
data class NetworkCacheEntity(
    @PrimaryKey
    val id: String,
    val timestamp: Long,
    val data: String
)
