package app.remote

import api.dto.AvatarEntity

/**
 * A no-op usable wherever an (AvatarEntity) -> Unit callback is required, when only the call's
 * completion matters.
 */
object AvatarIgnoreLambda : (AvatarEntity) -> Unit {
    override fun invoke(avatar: AvatarEntity) {
        // The avatar result is deliberately discarded.
    }
}
