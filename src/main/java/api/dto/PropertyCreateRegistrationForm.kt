package api.dto

/**
 * The registration request under the register form's names. The form asks for no purchase date and no offers, so those
 * go empty and 0; its stage (how far the form got) is not part of the request.
 */
@Suppress("UNUSED_PARAMETER")
fun PropertyCreateRegistrationEntity(
    model: String,
    id: String,
    provider: Int,
    retailerId: Int,
    custom: String,
    deviceNickname: String,
    stage: Int
) = PropertyCreateRegistrationEntity(
    variant = model,
    identifier = id,
    nickname = deviceNickname,
    networkProviderID = provider,
    retailerID = retailerId,
    purchasedAt = "",
    comments = custom,
    receiveOffers = 0
)
