/*
 * Maps a nullable UserEntity to UserInfoDomain through ExtraMapper, keeping null as null;
 * updateUser uses it.
 */
package app.avatar

import app.user.UserEntity
import app.userinfo.UserInfoDomain
import ug.ExtraMapper

internal object UserDtoMapper2 : (UserEntity?)-> UserInfoDomain? {

    override fun invoke(entity: UserEntity?): UserInfoDomain? =
        entity?.let{ ExtraMapper.toDomain(it) }
}
