/*
 * Wraps the subscription and billing API: each method builds a call on treasuryService, runs it
 * through remoteSource.executeSafely, and converts the resulting Resource with a mapper object.
 * Single results use map, and results wrapped in DataListWrapper use mapNotNull. Four list reads
 * (device plans, subscriptions, usage history and usage cycle) also keep an offline copy. When
 * networkStatusListener reports the network up, they fetch and save successful data into
 * cacheDataSource under the request URL. When it reports the network down, they read that same key
 * back instead of calling. The last two public methods only delegate with fixed arguments.
 */
package app.subscriptions

import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.billing.SyleNoOrderEntity
import app.billing.DataSource
import app.billing.PaymentProfileUpdateEntity
import app.billing.PlanQuery
import app.billing.ShippingAddressUpdate
import app.billing.TaxEstimateRequest
import app.billing.ICCIDEntity
import app.billing.Subscription as SubscriptionEntity
import app.billing.UsageEntity
import app.domain.ICCIDDomain
import app.domain.CouponCodeDomain
import app.domain.IccidDetailsDomain
import app.domain.OrderDomain as Order
import app.domain.PaymentProfileDomain as PaymentProfile
import app.domain.PlanDomain
import app.domain.ShippingAddressDomain
import app.domain.SubscriptionDomain
import app.domain.TaxEstimateResponseDomain
import app.domain.TreasuryDevicePlanDomain
import app.domain.UsageDomain
import app.domain2.CategoryDomain
import app.domain2.SubscriptionFamilyDomain
import app.domain2.TransactionDetailsDomain
import app.model.page.DataListWrapper
import billing.SubscriptionCreateEntity
import javax.inject.Inject
import kotlinx.coroutines.withContext
import logging.Logger2
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.mapNotNull
import org.joda.time.DateTime
import repository.WifiSecurityItemListener

/**
 * Keeps no mutable state of its own; each result depends only on the arguments, the injected
 * service, the response handler, the cache client and the network flag read at call time.
 */
class TreasuryRepository @Inject constructor(
    val treasuryService: SubscriptionApi,
    val remoteSource: ApiResponseHandler,
    private val cacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor
) {

    /*  Coupon Code  */

    suspend fun loadInvoices(accountId: String, couponCodeRequest: PlanQuery): Resource<CouponCodeDomain> {
        // The account id and coupon request go to validateCouponCode unchanged, and the Resource
        // from executeSafely is converted with SummaryMapper.
        val response = remoteSource.executeSafely(treasuryService.validateCouponCode(accountId, couponCodeRequest), true)
        return response.map(SummaryMapper)
    }

    /*  Get Device Plan Details  */

    suspend fun searchTransactions(
        accountId: String,
        userId: String,
        searchRequest: Query,
        includeTransactions: Boolean,
        includeLineItems: Boolean,
        includePaymentProfiles: Boolean): Resource<TreasuryDevicePlanDomain.DevicePlan> {
        // searchRequest contributes only its value, and the three Boolean flags are passed
        // positionally in declared order, so swapping arguments at a call site silently changes
        // the request without any compile error.
        val response = remoteSource.executeSafely(
            treasuryService.getDevicePlanDetails(
                accountId,
                userId,
                searchRequest.value,
                includeTransactions,
                includeLineItems,
                includePaymentProfiles), true)
        return response.map(SubtitleMapper)
    }

    /*  Get Plan Details  */

    suspend fun loadDetails(accountId: String, planId: String): Resource<PlanDomain.PlanType> {
        // The second argument is a fixed comma-separated list of four names, so every call asks
        // getPlanType for the same set whatever the caller; changing what is requested means
        // editing this string.
        val response = remoteSource.executeSafely(
            treasuryService.getPlanType(accountId, "provider,plans.term,plans.countries,plans.unitOfMeasure", planId), true)
        return response.map(ContentMapper)
    }

    /*  Get Device  */

    suspend fun loadStatement(accountId: String, query: Query): Resource<TreasuryDevicePlanDomain.TreasuryDevice> {
        // Only query.value reaches getDevice alongside the account id; LinkMapper produces the
        // TreasuryDevice.
        val response = remoteSource.executeSafely(treasuryService.getDevice(accountId, query.value), true)
        return response.map(LinkMapper)
    }

    /*  Set user's Address as default  */

    suspend fun loadTreasuryAccount(accountId: String): Resource<ShippingAddressDomain> {
        // setDefaultAddress receives only the account id and no body; ChapterMapper converts the
        // answer into a ShippingAddressDomain.
        val response = remoteSource.executeSafely(treasuryService.setDefaultAddress(accountId), true)
        return response.map(ChapterMapper)
    }

    /*  Set user's Payment Profile as default  */

    suspend fun loadBudgetItem(accountId: String): Resource<PaymentProfile> {
        // Same shape as loadTreasuryAccount, but through setDefaultPaymentProfile, with
        // AvatarMapper producing a PaymentProfile.
        val response = remoteSource.executeSafely(treasuryService.setDefaultPaymentProfile(accountId), true)
        return response.map(AvatarMapper)
    }

    /*  Update Payment Profile  */

    suspend fun loadTransactions(paymentProfileId: String, paymentProfileUpdate: PaymentProfileUpdateEntity): Resource<PaymentProfile> {
        // Keyed by payment profile id rather than account id; the update entity is forwarded
        // exactly as the caller built it.
        val response = remoteSource.executeSafely(treasuryService.updatePaymentProfile(paymentProfileId, paymentProfileUpdate), true)
        return response.map(LogoMapper)
    }

    /*  Update user's Address  */

    suspend fun loadPayments(accountId: String, addressUpdate: ShippingAddressUpdate): Resource<ShippingAddressDomain> {
        // Unlike the payment profile update above, the address update is keyed by account id.
        val response = remoteSource.executeSafely(treasuryService.updateAddress(accountId, addressUpdate), true)
        return response.map(TrackRefMapper)
    }

    /*  Get Iccid Details  */

    suspend fun loadCategories(accountId: String, withTaxQuery: Boolean): Resource<IccidDetailsDomain> {
        // withTaxQuery is forwarded as is to getIccid, and ItemDetailMapper builds the
        // IccidDetailsDomain.
        val response = remoteSource.executeSafely(treasuryService.getIccid(accountId, withTaxQuery), true)
        return response.map(ItemDetailMapper)
    }

    /*  Update Device Plan  */

    suspend fun findPeriods(accountId: String, planId: String): Resource<Nothing?> {
        // A fresh DataSource() built with no arguments is the body on every call, so only
        // accountId and planId vary. The Resource<Nothing?> result tells callers only status and
        // message.
        val response = remoteSource.executeSafely(treasuryService.updateDevicePlan(accountId, planId, DataSource()), true)
        return response.map(PageSource)
    }

    /*  Create user's Payment Profile  */

    suspend fun loadVendors(body: PaymentProfileUpdateEntity): Resource<PaymentProfile> {
        // Create calls carry no account id; the body alone describes the new profile, and
        // HeaderMapper converts what comes back.
        val response = remoteSource.executeSafely(treasuryService.createPaymentProfile(body), true)
        return response.map(HeaderMapper)
    }

    /*  Create user's Address  */

    suspend fun loadAssets(body: ShippingAddressUpdate): Resource<ShippingAddressDomain> {
        // Mirrors loadVendors for addresses, converting the created address with EpisodeRefMapper.
        val response = remoteSource.executeSafely(treasuryService.createAddress(body), true)
        return response.map(EpisodeRefMapper)
    }

    /*  Create user's Subscription  */

    suspend fun submitReport(
        schedule: Int,
        paymentType: Int,
        type: String,
        reason: String?): Resource<SubscriptionDomain> {
        // schedule is the subscription type, paymentType the provider, type the payment profile
        // and reason the shipping address.
        val response = remoteSource.executeSafely(
            treasuryService.createSubscription(
                SubscriptionCreateEntity(
                    paymentProfileId = type,
                    addressId = reason,
                    subscriptionProviderId = paymentType,
                    subscriptionTypeId = schedule)), true)
        // A null reason reaches the entity as a null addressId; ImageMapper turns the created
        // subscription into a SubscriptionDomain.
        return response.map(ImageMapper)
    }

    /*  Get Subscription Category  */

    suspend fun loadBalances(accountId: String, query: Query): Resource<CategoryDomain> {
        // Only query.value is sent with the account id; ArtistMapper builds the CategoryDomain.
        val response = remoteSource.executeSafely(treasuryService.getSubscriptionCategory(accountId, query.value), true)
        return response.map(ArtistMapper)
    }

    /*  Get user's Payment Profile  */

    suspend fun loadLedger(accountId: String): Resource<PaymentProfile> {
        val response = remoteSource.executeSafely(treasuryService.getPaymentProfile(accountId), true)
        return response.map(ArtworkMapper)
    }

    /*  Get user's Payment Profiles  */

    suspend fun loadAllAccounts(): Resource<DataListWrapper<PaymentProfile>> {
        val response = remoteSource.executeSafely(treasuryService.getPaymentProfiles(), true)
        // Takes no arguments; the wrapped list goes through mapNotNull with BannerMapper rather
        // than map.
        return response.mapNotNull(BannerMapper)
    }

    /*  Get Order  */

    suspend fun loadReceipts(orderId: String, query: Query): Resource<Order> {
        val response = remoteSource.executeSafely(treasuryService.getOrder(orderId, query.value), true)
        // Looked up by order id, with query.value as the second argument; TrackListMapper builds
        // the Order.
        return response.map(TrackListMapper)
    }

    /*  Get user's Transaction  */

    suspend fun loadDepartment(accountId: String): Resource<TransactionDetailsDomain> {
        val response = remoteSource.executeSafely(treasuryService.getTransaction(accountId), true)
        return response.map(AlbumMapper)
    }

    /*  Get user's Address  */

    suspend fun loadFunds(accountId: String): Resource<ShippingAddressDomain> {
        val response = remoteSource.executeSafely(treasuryService.getAddress(accountId), true)
        return response.map(TrackMapper)
    }

    /*  Get user's Addresses  */

    suspend fun loadSummaryList(): Resource<DataListWrapper<ShippingAddressDomain>> {
        val response = remoteSource.executeSafely(treasuryService.getAddresses(), true)
        // Address list counterpart of loadAllAccounts, converted with EpisodeMapper.
        return response.mapNotNull(EpisodeMapper)
    }

    /*  Get Order(s)  */

    suspend fun loadRecordPage(searchRequest: Query, limit: Int): Resource<DataListWrapper<Order>> {
        // limit is forwarded unchecked, so zero or negative values reach the service as given.
        val response = remoteSource.executeSafely(treasuryService.getOrders(searchRequest.value, limit), true)
        return response.mapNotNull(ThumbnailMapper)
    }

    /*  Create Order  */

    suspend fun loadTaxes(body: SyleNoOrderEntity): Resource<Order> {
        val response = remoteSource.executeSafely(treasuryService.createOrder(body), true)
        // The new order is converted with PlaylistMapper; no account id is sent, only the body.
        return response.map(PlaylistMapper)
    }

    /*  Estimate Sales Tax  */

    suspend fun loadBudgets(body: TaxEstimateRequest): Resource<TaxEstimateResponseDomain> {
        val response = remoteSource.executeSafely(treasuryService.estimateSalesTax(body), true)
        // The request body goes through unchanged, and GeometryMapper builds the tax estimate.
        return response.map(GeometryMapper)
    }

    /*  Get Device Plan(s)  */

    suspend fun loadWithCache(query: Query, accountId: String): Resource<DataListWrapper<ICCIDDomain>> {
        // The call is built before the network check so that its URL can act as cache key in both
        // branches; false is always passed as the second argument.
        val call = treasuryService.getDevicePlans(
            accountId,
            false,
            query.value)
        // The whole request URL, query string included, is the key. Two calls differing only in
        // query.value or accountId read and write separate entries, while a repeated identical
        // call reuses the earlier one.
        val cacheKey = call.request().url.toString()
        // Connectivity is sampled once from the flow's current value; a change while the request
        // runs does not switch branches.
        if (networkStatusListener.networkAvailableFlow.value) {
            val response = remoteSource.executeSafely(call, true)
            // Only a SUCCESS with non-null data overwrites the cache, so a failed online call
            // leaves the last good copy in place and still returns the failure through the mapper.
            if (response.status == LoadState.SUCCESS) {
                response.data?.let { cacheDataSource.save(it, cacheKey) }
            }
            return response.mapNotNull(SubscriptionIccidMapper)
        }
        // Offline: serve the last cached response for the same request
        val cached = cacheDataSource.itemDao.findByKey(cacheKey)
        // Any throwable from fromCache or from the missing-data check is captured here, so this
        // path returns an ERROR Resource instead of throwing; the findByKey lookup above sits
        // outside this block.
        val result = runCatching {
            // A missing row and a row whose data is null are treated alike: data stays null.
            val data: DataListWrapper<ICCIDEntity>? = if (cached != null && cached.data != null) {
                // fromCache runs on the cache client's io dispatcher, so decoding the stored entry
                // happens off the caller's dispatcher.
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache(cached) }
            } else {
                null
            }
            // When nothing usable was cached, this throws IllegalStateException with the text "No
            // cached data for" plus the request URL, which becomes the error message below.
            checkNotNull(data) { "No cached data for  $cacheKey" }
        }
        // Failures are logged before conversion, so every offline miss shows up in the log.
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val response: Resource<DataListWrapper<ICCIDEntity>> = if (result.isSuccess) {
            Resource(LoadState.SUCCESS, result.getOrThrow(), null, null)
        } else {
            // A throwable with a null message falls back to "Unknown exception", and data is null
            // in this case.
            Resource(LoadState.ERROR, null, result.exceptionOrNull()?.message ?: "Unknown exception", null)
        }
        // Both offline outcomes pass through the same SubscriptionIccidMapper as the online
        // branch, so callers get one result type either way.
        return response.mapNotNull(SubscriptionIccidMapper)
    }

    /*  Get Subscription(s)  */

    suspend fun loadCachedSummary(searchRequest: Query): Resource<DataListWrapper<SubscriptionDomain>> {
        // Same online/offline pattern as loadWithCache, for subscriptions; each distinct
        // searchRequest.value yields its own URL and so its own cached copy.
        val call = treasuryService.getSubscriptions(searchRequest.value, false)
        val cacheKey = call.request().url.toString()
        if (networkStatusListener.networkAvailableFlow.value) {
            val response = remoteSource.executeSafely(call, true)
            if (response.status == LoadState.SUCCESS) {
                response.data?.let { cacheDataSource.save(it, cacheKey) }
            }
            return response.mapNotNull(SubscriptionToUiMapper)
        }
        // Offline: serve the last cached response for the same request
        val cached = cacheDataSource.itemDao.findByKey(cacheKey)
        val result = runCatching {
            val data: DataListWrapper<SubscriptionEntity>? = if (cached != null && cached.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache(cached) }
            } else {
                null
            }
            // An offline search that was never fetched online yields an ERROR Resource whose
            // message names its URL.
            checkNotNull(data) { "No cached data for  $cacheKey" }
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val response: Resource<DataListWrapper<SubscriptionEntity>> = if (result.isSuccess) {
            Resource(LoadState.SUCCESS, result.getOrThrow(), null, null)
        } else {
            Resource(LoadState.ERROR, null, result.exceptionOrNull()?.message ?: "Unknown exception", null)
        }
        return response.mapNotNull(SubscriptionToUiMapper)
    }

    /*  Search Subscription  */

    suspend fun loadRegionDetails(region: String, searchRequest: Query): Resource<SubscriptionDomain> {
        val response = remoteSource.executeSafely(treasuryService.searchSubscription(region, searchRequest.value), true)
        // region and query.value are passed to searchSubscription, and ImageListMapper builds a
        // single SubscriptionDomain.
        return response.map(ImageListMapper)
    }

    /*  Get Subscription Family  */

    suspend fun loadContracts(type: String, searchRequest: Query): Resource<SubscriptionFamilyDomain> {
        val response = remoteSource.executeSafely(treasuryService.getSubscriptionFamily(type, searchRequest.value), true)
        // type and query.value select the family; CollectionMapper converts it.
        return response.map(CollectionMapper)
    }

    /*  Get Subscription Transactions  */

    suspend fun loadYearlyTotals(userId: String, year: Int?): Resource<DataListWrapper<String>> {
        // A null year is passed through as null; the result is a wrapped list of plain strings,
        // converted by ItemIdMapper.
        val response = remoteSource.executeSafely(treasuryService.getSubscriptionTransactions(userId, year), true)
        return response.mapNotNull(ItemIdMapper)
    }

    /*  Get User Devices  */

    suspend fun loadAccountSummary(searchRequest: Query, accountId: String): Resource<DataListWrapper<TreasuryDevicePlanDomain>> {
        // accountId comes second in this method's parameters but first in the service call, and
        // false is always the third argument.
        val response = remoteSource.executeSafely(treasuryService.getUserDevices(accountId, searchRequest.value, false), true)
        return response.mapNotNull(LinkedItemMapper)
    }

    /*  Get User Devices Usage History  */

    suspend fun loadPeriodReport(
        accountId: String,
        deviceId: String,
        startDate: DateTime?,
        endDate: DateTime? = null,
        includeTransactions: Boolean = true,
        limit: Int? = null,
        filter: WifiSecurityItemListener? = null,
        format: String = "yyyy-MM-dd"): Resource<DataListWrapper<UsageDomain>> {
        // Both dates are always sent as yyyy-MM-dd strings in the DateTime's own zone, whatever
        // format holds; format only reaches PagedDateMapper. A null date or filter is sent as
        // null.
        val call = treasuryService.getDeviceUsageHistory(
            accountId,
            deviceId,
            startDate?.toString(
                "yyyy-MM-dd"),
            endDate?.toString("yyyy-MM-dd"),
            includeTransactions,
            limit,
            filter?.getValue())
        // Dates, limit and filter value all end up in the URL, so each distinct range or filter is
        // cached separately. An offline request for a range never fetched returns an error even if
        // an overlapping range was cached.
        val cacheKey = call.request().url.toString()
        if (networkStatusListener.networkAvailableFlow.value) {
            val response = remoteSource.executeSafely(call, true)
            if (response.status == LoadState.SUCCESS) {
                response.data?.let { cacheDataSource.save(it, cacheKey) }
            }
            // A new PagedDateMapper is built with format on each return path, so the online and
            // offline results format dates the same way.
            return response.mapNotNull(PagedDateMapper(format))
        }
        // Offline: serve the last cached response for the same request
        val cached = cacheDataSource.itemDao.findByKey(cacheKey)
        val result = runCatching {
            val data: DataListWrapper<UsageEntity>? = if (cached != null && cached.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache(cached) }
            } else {
                null
            }
            checkNotNull(data) { "No cached data for  $cacheKey" }
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val response: Resource<DataListWrapper<UsageEntity>> = if (result.isSuccess) {
            Resource(LoadState.SUCCESS, result.getOrThrow(), null, null)
        } else {
            Resource(LoadState.ERROR, null, result.exceptionOrNull()?.message ?: "Unknown exception", null)
        }
        return response.mapNotNull(PagedDateMapper(format))
    }

    /** The ICCID records of [deviceId]'s plans, as the Starlink screen asks for them (the cached device plans). */
    suspend fun getIccid(query: Query, deviceId: String): Resource<DataListWrapper<ICCIDDomain>> = loadWithCache(query, deviceId)

    /**
     * The usage report of [deviceId] under [accountId] from [startDate], [limit] periods of
     * [filter] long, as the usage screens ask for it (loadPeriodReport with its other defaults).
     */
    suspend fun loadReportWithDefaults(
        accountId: String,
        deviceId: String,
        startDate: DateTime?,
        limit: Int?,
        filter: WifiSecurityItemListener?,
        format: String,
    ): Resource<DataListWrapper<UsageDomain>> =
        loadPeriodReport(accountId, deviceId, startDate, limit = limit, filter = filter, format = format)

    /*  Get User Devices Usage History Cycle  */

    suspend fun loadFundHistory(deviceId: String, fundId: String): Resource<DataListWrapper<UsageDomain>> {
        // Same cache pattern again; the key depends only on deviceId and fundId, so there is one
        // cached cycle per pair.
        val call = treasuryService.getDeviceUsageCycle(deviceId, fundId)
        val cacheKey = call.request().url.toString()
        if (networkStatusListener.networkAvailableFlow.value) {
            val response = remoteSource.executeSafely(call, true)
            if (response.status == LoadState.SUCCESS) {
                response.data?.let { cacheDataSource.save(it, cacheKey) }
            }
            // Online results are converted with DateTextMapper, which takes no format, unlike the
            // usage history path.
            return response.mapNotNull(DateTextMapper)
        }
        // Offline: serve the last cached response for the same request
        val cached = cacheDataSource.itemDao.findByKey(cacheKey)
        val result = runCatching {
            val data: DataListWrapper<UsageEntity>? = if (cached != null && cached.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache(cached) }
            } else {
                null
            }
            // No cached cycle for this pair offline means an ERROR Resource whose message names
            // the URL.
            checkNotNull(data) { "No cached data for  $cacheKey" }
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val response: Resource<DataListWrapper<UsageEntity>> = if (result.isSuccess) {
            Resource(LoadState.SUCCESS, result.getOrThrow(), null, null)
        } else {
            Resource(LoadState.ERROR, null, result.exceptionOrNull()?.message ?: "Unknown exception", null)
        }
        // The offline result goes through the same DateTextMapper as the online branch.
        return response.mapNotNull(DateTextMapper)
    }
}
