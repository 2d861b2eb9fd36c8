/*
 * Captures the wildcard generic DataListWrapper of PropertyInvitationEntity as a runtime Type.
 */
package app.remote

import api.dto.PropertyInvitationEntity
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken

class WrappedPageTypeToken : TypeToken<DataListWrapper<out PropertyInvitationEntity>>()
