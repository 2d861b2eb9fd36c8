/*
 * Declares suspend-style find, insert and delete of PropertyWallpaperEntity records by a string
 * name, each completing through its Continuation.
 */
package app.cache;

import api.dto.PropertyWallpaperEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PlaceDao {
   Object findByName(String cacheKey, Continuation<? super PropertyWallpaperEntity> continuation);

   Object insertPlace(PropertyWallpaperEntity place, Continuation<? super Unit> continuation);

   Object deleteByName(String result, Continuation<? super Unit> continuation);
}
