/*
 * Declares the Retrofit HTTP endpoints for subscriptions, devices with their cellular plans and
 * usage, payment profiles, shop orders, transactions, addresses, tax estimates, discounts and plan
 * metadata. Each method only builds a Call, and nothing is sent until the caller runs execute or
 * enqueue on it. Path arguments are substituted into the relative URL, query arguments are
 * appended, and @Body objects are serialized by the converter configured on the Retrofit instance.
 */
package app.subscriptions

import app.billing.DataSource
import app.billing.IccidDetailsEntity
import app.billing.OrderEntity
import app.billing.PaymentProfileEntity
import app.billing.PaymentProfileUpdateEntity
import app.billing.PlanEntity
import app.billing.PlanQuery
import app.billing.ICCIDEntity
import app.billing.ShippingAddressEntity
import app.billing.ShippingAddressUpdate
import app.billing.Subscription
import app.billing.TaxEstimateRequest
import app.billing.TaxEstimateResponseEntity
import app.billing.TreasuryDevicePlanEntity
import app.billing.UsageEntity
import app.billing.SyleNoOrderEntity
import app.billing.CouponCodeEntity
import app.model.page.DataListWrapper
import billing.CategoryEntity
import billing.SubscriptionCreateEntity
import billing.SubscriptionFamilyEntity
import billing.TransactionDetailsEntity
import billing.TransactionEntity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface SubscriptionApi {
    /**
     * The Unit result means success is read from the HTTP status alone and no body content reaches
     * the caller.
     */
    @DELETE("payments/subscriptions/{id}")
    fun deleteSubscription(@Path("id") id: String): Call<Unit>
    /**
     * Both query values are always sent, and the Boolean appears as the text true or false.
     */
    @GET("payments/subscriptions")
    fun getSubscriptions(
        @Query("include") includeString: String,
        @Query("paginated") paginated: Boolean
    ): Call<DataListWrapper<Subscription>>

    /**
     * Unlike the list call above, this returns one Subscription rather than a DataListWrapper.
     */
    @GET("payments/subscriptions/search")
    fun searchSubscription(
        @Query("subscription_family") subscriptionFamily: String,
        @Query("include") includeString: String
    ): Call<Subscription>

    /**
     * A null limit is left out of the query string, because Retrofit omits null query values.
     */
    @GET("payments/subscriptions/{subscription_id}/transactions")
    fun getSubscriptionTransactions(
        @Path("subscription_id") subscriptionId: String,
        @Query("limit") limit: Int?
    ): Call<DataListWrapper<TransactionEntity>>

    @GET("users/{user_id}/devices")
    fun getUserDevices(
        @Path("user_id") userId: String,
        @Query("include") includeString: String, @Query("paginated") paginated: Boolean
    ): Call<DataListWrapper<TreasuryDevicePlanEntity>>

    /**
     * Plans come back as ICCIDEntity items, which SubscriptionIccidMapper turns into ICCIDDomain
     * objects.
     */
    @GET("devices/{serialNo}/plans")
    fun getDevicePlans(
        @Path("serialNo") serialNo: String,
        @Query("paginated") paginated: Boolean,
        @Query("include") includeString: String
    ): Call<DataListWrapper<ICCIDEntity>>

    /**
     * The response is parsed as the nested TreasuryDevice type, not as a whole
     * TreasuryDevicePlanEntity.
     */
    @GET("devices/{identifier}")
    fun getDevice(
        @Path("identifier") identifier: String,
        @Query("include") includeString: String
    ): Call<TreasuryDevicePlanEntity.TreasuryDevice>

    /**
     * Each of the three Boolean flags is sent as its own query value, and both path segments are
     * required.
     */
    @GET("devices/{identifier}/plans/{iccid}")
    fun getDevicePlanDetails(
        @Path("identifier") identifier: String,
        @Path("iccid") iccid: String,
        @Query("include") includeString: String,
        @Query("cell_ctd_details") isIncludeCellCtdDetails: Boolean,
        @Query("cell_session_details") isIncludeCellSessionDetails: Boolean,
        @Query("cell_terminal_details") isIncludeTerminalDetails: Boolean
    ): Call<TreasuryDevicePlanEntity.DevicePlan>

    /**
     * Shares its path with getDevicePlanDetails, so the two calls differ only by HTTP method and
     * the DataSource body.
     */
    @PATCH("devices/{identifier}/plans/{iccid}")
    fun updateDevicePlan(
        @Path("identifier") identifier: String,
        @Path("iccid") iccid: String,
        @Body body: DataSource
    ): Call<TreasuryDevicePlanEntity.DevicePlan>

    /**
     * Here the iccid travels as a query value, while the plan calls carry it as a path segment.
     */
    @GET("devices/{identifier}/usages/cycle")
    fun getDeviceUsageCycle(
        @Path("identifier") identifier: String,
        @Query("iccid") iccid: String
    ): Call<DataListWrapper<UsageEntity>>

    /**
     * startsAt, endsAt, limit and groupBy may be null, and each null one is dropped from the
     * query, whereas ascending is always sent.
     */
    @GET("devices/{identifier}/usages/history")
    fun getDeviceUsageHistory(
        @Path("identifier") identifier: String,
        @Query("iccid") iccid: String,
        @Query("starts_at") startsAt: String?,
        @Query("ends_at") endsAt: String?,
        @Query("ascending") ascending: Boolean,
        @Query("limit") limit: Int?,
        @Query("group_by") groupBy: String?
    ): Call<DataListWrapper<UsageEntity>>

    @GET("payments/profiles")
    fun getPaymentProfiles(): Call<DataListWrapper<PaymentProfileEntity>>
    /**
     * Creation and the PUT update below share PaymentProfileUpdateEntity as the request body.
     */
    @POST("payments/profiles")
    fun createPaymentProfile(@Body body: PaymentProfileUpdateEntity): Call<PaymentProfileEntity>
    @POST("shop/orders")
    fun createOrder(@Body body: SyleNoOrderEntity): Call<OrderEntity>
    /**
     * page is a required Int here, unlike the paginated flag used by the subscription and device
     * lists.
     */
    @GET("shop/orders")
    fun getOrders(@Query("include") includeString: String, @Query("page") page:Int): Call<DataListWrapper<OrderEntity>>
    @GET("shop/orders/{invoice_number}")
    fun getOrder(@Path("invoice_number") invoiceNumber: String, @Query("include") includeString: String): Call<OrderEntity>
    @Streaming
    @GET("shop/orders/{invoice_number}/download")
    fun downloadOrderInvoice(@Path("invoice_number") invoiceNumber: String): Call<ResponseBody>
    @PUT("payments/profiles/{identifier}")
    fun updatePaymentProfile(
        @Path("identifier") identifier: String, @Body body: PaymentProfileUpdateEntity
    ): Call<PaymentProfileEntity>

    @GET("payments/profiles/{identifier}")
    fun getPaymentProfile(
        @Path("identifier") identifier: String
    ): Call<PaymentProfileEntity>

    @DELETE("payments/profiles/{identifier}")
    fun deletePaymentProfile(
        @Path("identifier") identifier: String
    ): Call<Unit>

    /**
     * The set-default calls send PATCH with no body, and the response is parsed as the updated
     * entity.
     */
    @PATCH("payments/profiles/{identifier}/default")
    fun setDefaultPaymentProfile(
        @Path("identifier") identifier: String
    ): Call<PaymentProfileEntity>
    @GET("payments/transactions/{transaction_id}")
    fun getTransaction(@Path("transaction_id") transactionId: String): Call<TransactionDetailsEntity>

    /**
     * Streams the receipt the same way as the invoice download, so its ResponseBody must also be
     * read and closed by the caller.
     */
    @GET("payments/transactions/{transaction_id}/download")
    @Streaming
    fun downloadTransactionReceipt(@Path("transaction_id") transactionId: String): Call<ResponseBody>

    @GET("util/iccids/{iccid}")
    fun getIccid(
        @Path("iccid") iccid: String,
        @Query("plan_details") includePlanDetails: Boolean
    ): Call<IccidDetailsEntity>

    @POST("taxes/sales/estimate")
    fun estimateSalesTax(@Body body: TaxEstimateRequest): Call<TaxEstimateResponseEntity>
    /**
     * The body type is Unit, so whether the discount applies is told only by the response status.
     */
    @POST("shop/discounts/cellular-data-discount/validate")
    fun validateCellularDataDiscount(@Body body: PlanQuery): Call<Unit>

    /**
     * The coupon code is placed in the URL path, while the plan query is sent as the JSON body.
     */
    @POST("shop/coupon-codes/{couponCode}/validate")
    fun validateCouponCode(
        @Path("couponCode") couponCode: String, @Body body: PlanQuery
    ): Call<CouponCodeEntity>
    @GET("payments/addresses")
    fun getAddresses(): Call<DataListWrapper<ShippingAddressEntity>>

    @GET("payments/addresses/{identifier}")
    fun getAddress(@Path("identifier") identifier: String): Call<ShippingAddressEntity>

    @PUT("payments/addresses/{identifier}")
    fun updateAddress(
        @Path("identifier") identifier: String, @Body body: ShippingAddressUpdate
    ): Call<ShippingAddressEntity>

    @POST("payments/addresses")
    fun createAddress(@Body body: ShippingAddressUpdate): Call<ShippingAddressEntity>

    @DELETE("payments/addresses/{identifier}")
    fun deleteAddress(@Path("identifier") identifier: String): Call<Unit>

    @PATCH("payments/addresses/{identifier}/default")
    fun setDefaultAddress(@Path("identifier") identifier: String): Call<ShippingAddressEntity>


    /**
     * Activation posts with no body: the serial number goes in the path and the iccid in the query
     * string.
     */
    @POST("devices/{serialNo}/plans")
    fun activatePlan(
        @Path("serialNo") serialNo: String,
        @Query("iccid") iccid: String
    ): Call<Unit>

    @POST("payments/subscriptions")
    fun createSubscription(@Body body: SubscriptionCreateEntity): Call<Subscription>

    @GET("util/subscription-categories/{category_slug}")
    fun getSubscriptionCategory(
        @Path("category_slug") categorySlug: String,
        @Query("include") includeString: String
    ): Call<CategoryEntity>

    @GET("util/subscription-families/{family}")
    fun getSubscriptionFamily(
        @Path("family") family: String,
        @Query("include") includeString: String
    ): Call<SubscriptionFamilyEntity>

    /**
     * deviceIdentifier is sent under the query key device and must not be null.
     */
    @GET("plans/types/{slug}")
    fun getPlanType(
        @Path("slug") slug: String,
        @Query("include") includeString: String,
        @Query("device") deviceIdentifier: String
    ): Call<PlanEntity.Type>
}
