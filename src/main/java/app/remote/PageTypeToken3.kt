/*
 * Captures PropertyCreateRegistrationResponseEntity as a runtime Type, as PageTypeToken does.
 */
package app.remote

import api.dto.PropertyCreateRegistrationResponseEntity
import com.google.gson.reflect.TypeToken

class PageTypeToken3 : TypeToken<PropertyCreateRegistrationResponseEntity>()
