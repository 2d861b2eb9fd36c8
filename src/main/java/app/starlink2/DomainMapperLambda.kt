/*
 * Function object that turns a UsageDomain into a SyncRequest by delegating to toViewSyncRequest.
 */
package app.starlink2

import app.billing3.Usage as SyncRequest
import app.domain.UsageDomain
import app.mapping5.toViewSyncRequest

object DomainMapperLambda : (UsageDomain) -> SyncRequest {
    override fun invoke(usage: UsageDomain): SyncRequest {
        return usage.toViewSyncRequest()
    }
}
