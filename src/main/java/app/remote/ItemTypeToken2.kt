/*
 * Captures PropertyAttributeEntity as a runtime Type for Gson's fromJson.
 */
package app.remote

import api.dto.PropertyAttributeEntity
import com.google.gson.reflect.TypeToken

class ItemTypeToken2 : TypeToken<PropertyAttributeEntity>()
