/*
 * Captures PropertyEntity as a runtime Type for Gson's fromJson.
 */
package app.remote

import api.dto.PropertyEntity
import com.google.gson.reflect.TypeToken

class NodeTypeToken2 : TypeToken<PropertyEntity>()
