package app.remote

import okhttp3.MultipartBody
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
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import g50.c_2
import g50.e_2
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each brace placeholder in a path string must be spelled exactly like the label on one of the
 * method's parameters, or that segment is never filled.
 */
interface PropertyApi {

    /**
     * Unlike updateProperty, which passes one PropertyPostEntity, this takes every field as its
     * own labelled parameter; order and image may be null.
     */
    @Multipart
    @POST("properties")
    fun createProperty(
        @Part("property_type_id") type: Int,
        @Part("nickname") name: String,
        @Part("display_order") order: Float?,
        @Part("details") details: String,
        @Part image: MultipartBody.Part?
    ): Call<PropertyEntity>

    @PATCH("properties/{id}")
    fun updateProperty(
        @Path("id") id: String,
        @Body property: PropertyPostEntity
    ): Call<PropertyEntity>

    @DELETE("properties/{id}")
    fun deleteProperty(@Path("id") id: String): Call<Unit>

    @GET("properties")
    fun getProperties(
        @Query("include") include: String,
        @Query("paginated") paginated: Boolean,
        @Query("property_type_id") type: Int
    ): Call<DataListWrapper<PropertyEntity>>

    @GET("properties/{id}")
    fun getProperty(
        @Path("id") id: String,
        @Query("include") include: String
    ): Call<PropertyEntity>

    /**
     * typeId is an Int, yet it still fills the "{id}" placeholder through the "id" label.
     */
    @GET("properties/types/{id}")
    fun getPropertyType(@Path("id") typeId: Int): Call<PropertyEntity.Type>

    @GET("properties/types")
    fun getPropertyTypes(): Call<DataListWrapper<PropertyEntity.Type>>

    /**
     * Shares the path "users/{user_id}/properties" with getUserPropertiesByType; only the extra
     * labelled parameters differ, a status id here.
     */
    @GET("users/{user_id}/properties")
    fun getUserPropertiesByStatus(
        @Path("user_id") userId: String,
        @Query("invitation_status_id") status: Int
    ): Call<DataListWrapper<PropertyInvitationEntity>>

    @PATCH("users/{user_id}/properties/batch")
    fun batchUpdateUserProperties(
        @Path("user_id") userId: String,
        @Body body: PropertyBatchEntity
    ): Call<Unit>

    @PATCH("properties/{property_id}/users/{user_id}/invitation-status")
    fun updateInvitationStatus(
        @Path("property_id") id: String,
        @Path("user_id") userId: String,
        @Body status: InvitationStatusUpdateEntity
    ): Call<PropertyInvitationEntity>

    @GET("users/{user_id}/properties")
    fun getUserPropertiesByType(
        @Path("user_id") userId: String,
        @Query("paginated") paginated: Boolean,
        @Query("property_type_id") type: Int
    ): Call<DataListWrapper<PropertyInvitationEntity>>

    /**
     * Takes a page number rather than the paginated flag used by the other list calls.
     */
    @GET("properties/{property_id}/users")
    fun getPropertyUsers(
        @Path("property_id") id: String,
        @Query("page") page: Int
    ): Call<DataListWrapper<PropertyInvitationEntity>>

    /**
     * The parameter named type carries the property id for "{property_id}", not a type.
     */
    @POST("properties/{property_id}/users")
    fun addUsers(
        @Path("property_id") type: String,
        @Body users: AddUserRequestEntity
    ): Call<PropertyInvitationEntity>

    @PATCH("properties/{property_id}/users/{user_id}")
    fun updateUserInProperty(
        @Path("property_id") id: String,
        @Path("user_id") userId: String,
        @Body propertyInvitation: PropertyInvitationPostEntity
    ): Call<PropertyInvitationEntity>

    @DELETE("properties/{property_id}/users/{user_id}")
    fun deleteUserFromProperty(
        @Path("property_id") id: String,
        @Path("user_id") userId: String
    ): Call<Unit>

    @PATCH("properties/{property_id}/registrations/{registration_id}")
    fun updateRegistration(
        @Path("property_id") id: String,
        @Path("registration_id") registrationId: String,
        @Body update: PropertyPatchNicknameEntity
    ): Call<PropertyCreateRegistrationResponseEntity>

    @POST("properties/{property_id}/registrations")
    fun createRegistration(
        @Path("property_id") id: String,
        @Body registration: PropertyCreateRegistrationEntity
    ): Call<PropertyCreateRegistrationResponseEntity>

    /**
     * Same path string and annotation as createRegistration, but sends identifier and variant in
     * place of a body; both return the same response entity.
     */
    @POST("properties/{property_id}/registrations")
    fun findRegistration(
        @Path("property_id") id: String,
        @Query("identifier") identifier: String,
        @Query("variant") variant: String
    ): Call<PropertyCreateRegistrationResponseEntity>

    @DELETE("properties/{property_id}/registrations/{registration_id}")
    fun deleteRegistration(
        @Path("property_id") id: String,
        @Path("registration_id") registrationId: String
    ): Call<Unit>

    @GET("properties/{property_id}/registrations")
    fun getRegistrations(
        @Path("property_id") id: String,
        @Query("include") include: String,
        @Query("paginated") paginated: Boolean
    ): Call<DataListWrapper<RegistrationEntity>>

    @GET("properties/{property_id}/registrations/{registration_id}")
    fun getRegistration(
        @Path("property_id") id: String,
        @Path("registration_id") registrationId: String,
        @Query("include") include: String
    ): Call<RegistrationEntity>

    /**
     * The attached registration is named through the "device_registration_id" label, not through
     * the path.
     */
    @POST("properties/{property_id}/registrations/{parent_registration_id}/attachments")
    fun addRegistrationAttachment(
        @Path("property_id") id: String,
        @Path("parent_registration_id") registrationId: String,
        @Query("device_registration_id") attachmentId: String
    ): Call<Unit>

    @GET("properties/{property_id}/registrations/search")
    fun searchRegistrations(
        @Path("property_id") id: String,
        @Query("capability") capability: String,
        @Query("include") include: String
    ): Call<DataListWrapper<RegistrationEntity>>

    @POST("properties/{property_id}/attributes")
    fun createAttributes(
        @Path("property_id") id: String,
        @Body data: PropertyAttributeCreateEntity
    ): Call<PropertyAttributeEntity>

    /**
     * Returns a single PropertyAttributeEntity for the key, not a list.
     */
    @GET("properties/{property_id}/attributes/search")
    fun searchAttributes(
        @Path("property_id") id: String,
        @Query("key") key: String
    ): Call<PropertyAttributeEntity>

    @DELETE("properties/{property_id}/attributes/{attribute_id}")
    fun deleteAttribute(
        @Path("property_id") id: String,
        @Path("attribute_id") attributeId: String
    ): Call<Unit>

    @PATCH("properties/{property_id}/attributes/{attribute_id}")
    fun updateAttribute(
        @Path("property_id") id: String,
        @Path("attribute_id") attributeId: String,
        @Body data: PropertyAttributeUpdateEntity
    ): Call<PropertyAttributeEntity>

    @GET("properties/{property_id}/spaces")
    fun getSpaces(
        @Path("property_id") id: String,
        @Query("paginated") paginated: Boolean,
        @Query("include") include: String
    ): Call<DataListWrapper<PropertySpaceEntity>>

    /**
     * image and deliveryType may be null; compressed is non-null and must always be supplied.
     */
    @Multipart
    @POST("properties/{property_id}/avatar")
    fun uploadAvatar(
        @Path("property_id") id: String,
        @Part image: MultipartBody.Part?,
        @Part("delivery_type") deliveryType: String?,
        @Part("compressed") compressed: Boolean
    ): Call<AvatarEntity>

    @DELETE("properties/{property_id}/avatar")
    fun deleteAvatar(@Path("property_id") id: String): Call<Unit>

    @GET("properties/{property_id}/avatar")
    fun getAvatar(
        @Path("property_id") id: String,
        @Query("delivery_type") deliveryType: String?,
        @Query("compressed") compressed: Boolean
    ): Call<AvatarEntity>

    @POST("properties/{property_id}/spaces")
    fun createSpaces(
        @Path("property_id") id: String,
        @Body body: PropertySpacePostEntity
    ): Call<PropertySpaceEntity>

    @GET("properties/{property_id}/spaces/{space_id}")
    fun getSpace(
        @Path("property_id") id: String,
        @Path("space_id") spaceId: String,
        @Query("include") include: String
    ): Call<PropertySpaceEntity>

    /**
     * Uses the same PropertySpacePostEntity body as createSpaces.
     */
    @PATCH("properties/{property_id}/spaces/{space_id}")
    fun updateSpace(
        @Path("property_id") id: String,
        @Path("space_id") spaceId: String,
        @Body body: PropertySpacePostEntity
    ): Call<PropertySpaceEntity>

    @DELETE("properties/{property_id}/spaces/{space_id}")
    fun deleteSpace(
        @Path("property_id") id: String,
        @Path("space_id") spaceId: String
    ): Call<Unit>

    @PATCH("properties/{property_id}/spaces/batch")
    fun batchUpdateSpaces(
        @Path("property_id") id: String,
        @Body body: PropertySpaceBatchEntity
    ): Call<Unit>

    /**
     * Unlike addRegistrationAttachment, this labels "device_registration_id" through c_2 and also
     * carries e_2; change the two annotations together.
     */
    @POST("properties/{property_id}/spaces/{space_id}/registrations")
    @e_2
    fun createSpaceRegistration(
        @Path("property_id") id: String,
        @Path("space_id") spaceId: String,
        @c_2("device_registration_id") registrationId: String
    ): Call<Unit>

    /**
     * The path label here is "registration_id", while creation used "device_registration_id".
     */
    @DELETE("properties/{property_id}/spaces/{space_id}/registrations/{registration_id}")
    fun deleteSpaceRegistration(
        @Path("property_id") id: String,
        @Path("space_id") spaceId: String,
        @Path("registration_id") registrationId: String
    ): Call<Unit>
}
