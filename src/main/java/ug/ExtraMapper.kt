package ug

import app.user.UserEntity
import app.userinfo.UserInfoDomain

/** Maps the user the identity API returns to the app's user info; the avatar is its file name. */
object ExtraMapper {
    fun toDomain(entity: UserEntity): UserInfoDomain = UserInfoDomain(
        id = entity.id,
        status = entity.status,
        firstName = entity.givenName,
        lastName = entity.familyName,
        email = entity.email,
        phoneNumber = entity.phoneNumber,
        avatarFilename = entity.avatar,
        userName = entity.userName
    )
}
