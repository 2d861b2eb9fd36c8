/*
 * Captures RegistrationEntity as a runtime Type for Gson's fromJson.
 */
package app.remote

import api.dto.RegistrationEntity
import com.google.gson.reflect.TypeToken

class ProductTypeToken : TypeToken<RegistrationEntity>()
