/*
 * Captures PropertyInvitationEntity as a runtime Type for Gson's fromJson.
 */
package app.remote

import api.dto.PropertyInvitationEntity
import com.google.gson.reflect.TypeToken

class PageTypeToken2 : TypeToken<PropertyInvitationEntity>()
