package ug

import app.user.UserEntity
import user.UserDomain

/** Copies the user the backend sent into its domain form, field by field. */
fun UserEntity.toUserDomain(): UserDomain = UserDomain(
    id = id,
    status = status,
    givenName = givenName,
    familyName = familyName,
    email = email,
    emailVerified = isEmailVerified,
    phoneNumber = phoneNumber,
    phoneNumberVerified = isPhoneNumberVerified,
    createdAt = createdAtTimestamp,
    updatedAt = updatedAtTimestamp
)
