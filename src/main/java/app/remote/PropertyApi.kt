package app.remote

import a40.z_2
import api.dto.AddUserRequestEntity
import api.dto.AvatarEntity
import api.dto.InvitationStatusUpdateEntity
import api.dto.PropertyAttributeCreateEntity
import api.dto.PropertyAttributeEntity
import api.dto.PropertyAttributeUpdateEntity
import api.dto.PropertyBatchEntity
import api.dto.PropertyCreateRegistrationEntity
import api.dto.PropertyCreateRegistrationResponseEntity
import api.dto.PropertyEntity
import api.dto.PropertyInvitationEntity
import api.dto.PropertyInvitationPostEntity
import api.dto.PropertyPatchNicknameEntity
import api.dto.PropertyPostEntity
import api.dto.PropertySpaceBatchEntity
import api.dto.PropertySpaceEntity
import api.dto.PropertySpacePostEntity
import api.dto.RegistrationEntity
import app.model.page.DataListWrapper
import d50.d_2
import g50.a_2
import g50.b_2
import g50.c_2
import g50.e_2
import g50.f_2
import g50.l_2
import g50.n_2
import g50.o_2
import g50.q_2
import g50.s_2
import g50.t_2

/**
 * Each brace placeholder in a path string must be spelled exactly like the label on one of the
 * method's parameters, or that segment is never filled.
 */
interface PropertyApi {

    /**
     * Unlike updateProperty, which passes one PropertyPostEntity, this takes every field as its
     * own labelled parameter; order and image may be null.
     */
    @l_2
    @o_2("properties")
    fun createProperty(
        @q_2("property_type_id") type: Int,
        @q_2("nickname") name: String,
        @q_2("display_order") order: Float?,
        @q_2("details") details: String,
        @q_2 image: z_2.c_2?
    ): d_2<PropertyEntity>

    @n_2("properties/{id}")
    fun updateProperty(
        @s_2("id") id: String,
        @a_2 property: PropertyPostEntity
    ): d_2<PropertyEntity>

    @b_2("properties/{id}")
    fun deleteProperty(@s_2("id") id: String): d_2<Unit>

    @f_2("properties")
    fun getProperties(
        @t_2("include") include: String,
        @t_2("paginated") paginated: Boolean,
        @t_2("property_type_id") type: Int
    ): d_2<DataListWrapper<PropertyEntity>>

    @f_2("properties/{id}")
    fun getProperty(
        @s_2("id") id: String,
        @t_2("include") include: String
    ): d_2<PropertyEntity>

    /**
     * typeId is an Int, yet it still fills the "{id}" placeholder through the "id" label.
     */
    @f_2("properties/types/{id}")
    fun getPropertyType(@s_2("id") typeId: Int): d_2<PropertyEntity.Type2>

    @f_2("properties/types")
    fun getPropertyTypes(): d_2<DataListWrapper<PropertyEntity.Type2>>

    /**
     * Shares the path "users/{user_id}/properties" with getUserPropertiesByType; only the extra
     * labelled parameters differ, a status id here.
     */
    @f_2("users/{user_id}/properties")
    fun getUserPropertiesByStatus(
        @s_2("user_id") userId: String,
        @t_2("invitation_status_id") status: Int
    ): d_2<DataListWrapper<PropertyInvitationEntity>>

    @n_2("users/{user_id}/properties/batch")
    fun batchUpdateUserProperties(
        @s_2("user_id") userId: String,
        @a_2 body: PropertyBatchEntity
    ): d_2<Unit>

    @n_2("properties/{property_id}/users/{user_id}/invitation-status")
    fun updateInvitationStatus(
        @s_2("property_id") id: String,
        @s_2("user_id") userId: String,
        @a_2 status: InvitationStatusUpdateEntity
    ): d_2<PropertyInvitationEntity>

    @f_2("users/{user_id}/properties")
    fun getUserPropertiesByType(
        @s_2("user_id") userId: String,
        @t_2("paginated") paginated: Boolean,
        @t_2("property_type_id") type: Int
    ): d_2<DataListWrapper<PropertyInvitationEntity>>

    /**
     * Takes a page number rather than the paginated flag used by the other list calls.
     */
    @f_2("properties/{property_id}/users")
    fun getPropertyUsers(
        @s_2("property_id") id: String,
        @t_2("page") page: Int
    ): d_2<DataListWrapper<PropertyInvitationEntity>>

    /**
     * The parameter named type carries the property id for "{property_id}", not a type.
     */
    @o_2("properties/{property_id}/users")
    fun addUsers(
        @s_2("property_id") type: String,
        @a_2 users: AddUserRequestEntity
    ): d_2<PropertyInvitationEntity>

    @n_2("properties/{property_id}/users/{user_id}")
    fun updateUserInProperty(
        @s_2("property_id") id: String,
        @s_2("user_id") userId: String,
        @a_2 propertyInvitation: PropertyInvitationPostEntity
    ): d_2<PropertyInvitationEntity>

    @b_2("properties/{property_id}/users/{user_id}")
    fun deleteUserFromProperty(
        @s_2("property_id") id: String,
        @s_2("user_id") userId: String
    ): d_2<Unit>

    @n_2("properties/{property_id}/registrations/{registration_id}")
    fun updateRegistration(
        @s_2("property_id") id: String,
        @s_2("registration_id") registrationId: String,
        @a_2 update: PropertyPatchNicknameEntity
    ): d_2<PropertyCreateRegistrationResponseEntity>

    @o_2("properties/{property_id}/registrations")
    fun createRegistration(
        @s_2("property_id") id: String,
        @a_2 registration: PropertyCreateRegistrationEntity
    ): d_2<PropertyCreateRegistrationResponseEntity>

    /**
     * Same path string and annotation as createRegistration, but sends identifier and variant in
     * place of a body; both return the same response entity.
     */
    @o_2("properties/{property_id}/registrations")
    fun findRegistration(
        @s_2("property_id") id: String,
        @t_2("identifier") identifier: String,
        @t_2("variant") variant: String
    ): d_2<PropertyCreateRegistrationResponseEntity>

    @b_2("properties/{property_id}/registrations/{registration_id}")
    fun deleteRegistration(
        @s_2("property_id") id: String,
        @s_2("registration_id") registrationId: String
    ): d_2<Unit>

    @f_2("properties/{property_id}/registrations")
    fun getRegistrations(
        @s_2("property_id") id: String,
        @t_2("include") include: String,
        @t_2("paginated") paginated: Boolean
    ): d_2<DataListWrapper<RegistrationEntity>>

    @f_2("properties/{property_id}/registrations/{registration_id}")
    fun getRegistration(
        @s_2("property_id") id: String,
        @s_2("registration_id") registrationId: String,
        @t_2("include") include: String
    ): d_2<RegistrationEntity>

    /**
     * The attached registration is named through the "device_registration_id" label, not through
     * the path.
     */
    @o_2("properties/{property_id}/registrations/{parent_registration_id}/attachments")
    fun addRegistrationAttachment(
        @s_2("property_id") id: String,
        @s_2("parent_registration_id") registrationId: String,
        @t_2("device_registration_id") attachmentId: String
    ): d_2<Unit>

    @f_2("properties/{property_id}/registrations/search")
    fun searchRegistrations(
        @s_2("property_id") id: String,
        @t_2("capability") capability: String,
        @t_2("include") include: String
    ): d_2<DataListWrapper<RegistrationEntity>>

    @o_2("properties/{property_id}/attributes")
    fun createAttributes(
        @s_2("property_id") id: String,
        @a_2 data: PropertyAttributeCreateEntity
    ): d_2<PropertyAttributeEntity>

    /**
     * Returns a single PropertyAttributeEntity for the key, not a list.
     */
    @f_2("properties/{property_id}/attributes/search")
    fun searchAttributes(
        @s_2("property_id") id: String,
        @t_2("key") key: String
    ): d_2<PropertyAttributeEntity>

    @b_2("properties/{property_id}/attributes/{attribute_id}")
    fun deleteAttribute(
        @s_2("property_id") id: String,
        @s_2("attribute_id") attributeId: String
    ): d_2<Unit>

    @n_2("properties/{property_id}/attributes/{attribute_id}")
    fun updateAttribute(
        @s_2("property_id") id: String,
        @s_2("attribute_id") attributeId: String,
        @a_2 data: PropertyAttributeUpdateEntity
    ): d_2<PropertyAttributeEntity>

    @f_2("properties/{property_id}/spaces")
    fun getSpaces(
        @s_2("property_id") id: String,
        @t_2("paginated") paginated: Boolean,
        @t_2("include") include: String
    ): d_2<DataListWrapper<PropertySpaceEntity>>

    /**
     * image and deliveryType may be null; compressed is non-null and must always be supplied.
     */
    @l_2
    @o_2("properties/{property_id}/avatar")
    fun uploadAvatar(
        @s_2("property_id") id: String,
        @q_2 image: z_2.c_2?,
        @q_2("delivery_type") deliveryType: String?,
        @q_2("compressed") compressed: Boolean
    ): d_2<AvatarEntity>

    @b_2("properties/{property_id}/avatar")
    fun deleteAvatar(@s_2("property_id") id: String): d_2<Unit>

    @f_2("properties/{property_id}/avatar")
    fun getAvatar(
        @s_2("property_id") id: String,
        @t_2("delivery_type") deliveryType: String?,
        @t_2("compressed") compressed: Boolean
    ): d_2<AvatarEntity>

    @o_2("properties/{property_id}/spaces")
    fun createSpaces(
        @s_2("property_id") id: String,
        @a_2 body: PropertySpacePostEntity
    ): d_2<PropertySpaceEntity>

    @f_2("properties/{property_id}/spaces/{space_id}")
    fun getSpace(
        @s_2("property_id") id: String,
        @s_2("space_id") spaceId: String,
        @t_2("include") include: String
    ): d_2<PropertySpaceEntity>

    /**
     * Uses the same PropertySpacePostEntity body as createSpaces.
     */
    @n_2("properties/{property_id}/spaces/{space_id}")
    fun updateSpace(
        @s_2("property_id") id: String,
        @s_2("space_id") spaceId: String,
        @a_2 body: PropertySpacePostEntity
    ): d_2<PropertySpaceEntity>

    @b_2("properties/{property_id}/spaces/{space_id}")
    fun deleteSpace(
        @s_2("property_id") id: String,
        @s_2("space_id") spaceId: String
    ): d_2<Unit>

    @n_2("properties/{property_id}/spaces/batch")
    fun batchUpdateSpaces(
        @s_2("property_id") id: String,
        @a_2 body: PropertySpaceBatchEntity
    ): d_2<Unit>

    /**
     * Unlike addRegistrationAttachment, this labels "device_registration_id" through c_2 and also
     * carries e_2; change the two annotations together.
     */
    @o_2("properties/{property_id}/spaces/{space_id}/registrations")
    @e_2
    fun createSpaceRegistration(
        @s_2("property_id") id: String,
        @s_2("space_id") spaceId: String,
        @c_2("device_registration_id") registrationId: String
    ): d_2<Unit>

    /**
     * The path label here is "registration_id", while creation used "device_registration_id".
     */
    @b_2("properties/{property_id}/spaces/{space_id}/registrations/{registration_id}")
    fun deleteSpaceRegistration(
        @s_2("property_id") id: String,
        @s_2("space_id") spaceId: String,
        @s_2("registration_id") registrationId: String
    ): d_2<Unit>
}
