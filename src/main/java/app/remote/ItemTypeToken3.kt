/*
 * Captures PropertySpaceEntity as a runtime Type, as ItemTypeToken does.
 */
package app.remote

import api.dto.PropertySpaceEntity
import com.google.gson.reflect.TypeToken

class ItemTypeToken3 : TypeToken<PropertySpaceEntity>()
