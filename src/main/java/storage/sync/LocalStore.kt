/*
 * Wraps the place DAO; removeItem deletes by name on the IO dispatcher, while the fetch and insert
 * lambdas call dao directly.
 */
package storage.sync

import app.cache.PlaceDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalStore(
    val dao: PlaceDao
) {
    suspend fun removeItem(name: String) {
        withContext(Dispatchers.IO) { dao.deleteByName(name) }
    }
}
