/*
 * Converts billing records in two steps: entity objects from app.billing become domain objects
 * from app.domain, and those domain objects become the app.billing3 view models. Each function is
 * an extension that copies fields one to one and renames boolean flags to is-prefixed names.
 * Nested objects go to the matching mapper here, so an order pulls in the plan, shipping address,
 * payment profile and payment type mappers. Date strings go through DateFormatter only in the
 * entity step, and the view step copies those formatted values unchanged. No state is shared and
 * the calls can come in any order, but the view mappers expect domain values built by the entity
 * mappers, for instance order timestamps already set.
 */
package app.mapping5

import app.billing.AddressEntity
import app.billing.OrderEntity
import app.billing.PaymentProfileEntity
import app.billing.PaymentTypeEntity
import app.billing.PlanEntity
import app.billing.ShippingAddressEntity
import app.billing.TreasuryDevicePlanEntity
import app.billing.UsageEntity
import app.billing3.Address
import app.billing3.Plan
import app.billing3.ShippingAddress
import app.billing3.TreasuryDevicePlan
import app.billing3.Usage
import app.domain.AddressDomain
import app.domain.OrderDomain as Order
import app.domain.PaymentProfileDomain as PaymentProfile
import app.domain.PaymentTypeDomain as PaymentType
import app.domain.PlanDomain
import app.domain.ShippingAddressDomain
import app.domain.TreasuryDevicePlanDomain
import app.domain.UsageDomain
import dates.DateFormatter

// ─── AddressEntity.toPlaceInfo() → AddressDomain ───
fun AddressEntity.toPlaceInfo(): AddressDomain {
    // Eight text fields fall back to an empty string when null, so the domain address never holds
    // null for them. Company and fax stay nullable and pass through unchanged.
    return AddressDomain(
        firstName = this.firstName.orEmpty(),
        lastName = this.lastName.orEmpty(),
        company = this.company,
        address = this.address.orEmpty(),
        city = this.city.orEmpty(),
        state = this.state.orEmpty(),
        country = this.country.orEmpty(),
        postalCode = this.postalCode.orEmpty(),
        phone = this.phone.orEmpty(),
        fax = this.fax
    )
}

// ─── OrderEntity.toWeatherReport() → Order ───
fun OrderEntity.toWeatherReport(): Order {
    // Both order timestamps go to the parser directly, with no null guard like the one used for
    // verifiedAt and the device plan dates. They use the same fixed arguments as every other
    // entity-side date except usage.
    val createdAtFormatted = DateFormatter.parseDateTime(createdAt, null, null, 3)
    val updatedAtFormatted = DateFormatter.parseDateTime(updatedAt, null, null, 3)

    // Each list arrives wrapped in an object with a data field. A null wrapper or a null data
    // gives a null list, not an empty one, so the domain order keeps absent and empty apart.
    // Coupon expiry dates go through the same parser call as the order timestamps.
    return Order(
        invoiceNumber = this.invoiceNumber,
        transactionId = this.transactionId,
        totalCharged = this.totalCharged,
        origin = this.origin,
        isProcessing = this.processing,
        isProcessed = this.processed,
        createdAt = createdAtFormatted,
        updatedAt = updatedAtFormatted,
        charges = this.charges?.data?.map { charge ->
            Order.Charge(
                chargedAmount = charge.chargedAmount,
                id = charge.id,
                name = charge.name,
                description = charge.description
            )
        },
        couponCodes = this.couponCodes?.data?.map { coupon ->
            Order.Coupon(
                name = coupon.name,
                code = coupon.code,
                amount = coupon.amount,
                description = coupon.description,
                isOneTimeUse = coupon.oneTimeUse,
                expiresAt = DateFormatter.parseDateTime(coupon.expiresAt, null, null, 3)
            )
        },
        discounts = this.discounts?.data?.map { discount ->
            Order.Discount(
                amount = discount.amount,
                id = discount.id,
                name = discount.name,
                description = discount.description
            )
        },
        plans = this.plans?.data?.map { it.toHourlyEntry() },
        address = this.address?.toCurrentWeather(),
        paymentProfile = this.paymentProfile?.toConditions(),
        type = this.type?.let { t ->
            Order.Type(
                id = t.id,
                name = t.name,
                description = t.description
            )
        }
    )
}

// ─── PaymentProfileEntity.BankAccount.toConditionItem() → PaymentProfile.BankAccount ───
fun PaymentProfileEntity.BankAccount.toConditionItem(): PaymentProfile.BankAccount {
    // Copies all six bank account fields unchanged, nulls included. toConditionGroup calls this
    // for its bankAccount when one is present.
    return PaymentProfile.BankAccount(
        accountType = this.accountType,
        routingNumber = this.routingNumber,
        accountNumber = this.accountNumber,
        nameOnAccount = this.nameOnAccount,
        eCheckType = this.eCheckType,
        bankName = this.bankName
    )
}

// ─── PaymentProfileEntity.PaymentInfo.toConditionGroup() → PaymentProfile.PaymentInfo ───
fun PaymentProfileEntity.PaymentInfo.toConditionGroup(): PaymentProfile.PaymentInfo {
    // A missing card type becomes an empty string, while card number and expiry date pass through
    // as they are. Either payment method may be null, and both can be null at once, which gives a
    // PaymentInfo with no method.
    return PaymentProfile.PaymentInfo(
        creditCard = this.creditCard?.let { c ->
            PaymentProfile.CreditCard(
                cardNumber = c.cardNumber,
                expirationDate = c.expirationDate,
                cardType = c.cardType ?: ""
            )
        },
        bankAccount = this.bankAccount?.toConditionItem()
    )
}

// ─── PaymentProfileEntity.toConditions() → PaymentProfile ───
fun PaymentProfileEntity.toConditions(): PaymentProfile {
    // verifiedAt is parsed only when present, so a null stays null and never reaches
    // DateFormatter. When details exist, billTo and payment are mapped with plain calls, so both
    // are non-null in the entity type. billTo goes through toPlaceInfo, which blanks missing name
    // and location fields.
    return PaymentProfile(
        id = this.id,
        referenceNumber = this.referenceNumber,
        nickname = this.nickname,
        displayOrder = this.displayOrder,
        isDefault = this.default,
        isVerified = this.verified,
        verifiedAt = this.verifiedAt?.let { DateFormatter.parseDateTime(it, null, null, 3) },
        details = this.details?.let { d ->
            PaymentProfile.PaymentDetails(
                customerType = d.customerType,
                billTo = d.billTo.toPlaceInfo(),
                payment = d.payment.toConditionGroup()
            )
        },
        type = this.type?.toWind()
    )
}

// ─── PaymentTypeEntity.toWind() → PaymentType ───
fun PaymentTypeEntity.toWind(): PaymentType {
    // Shared by payment profiles and shipping addresses for their type field. A missing provider
    // gives a null provider rather than an empty one.
    return PaymentType(
        id = this.id,
        name = this.name,
        description = this.description,
        provider = this.provider?.let { p ->
            PaymentType.Provider(
                id = p.id,
                name = p.name,
                description = p.description
            )
        }
    )
}

// ─── PlanEntity.Type.toHourlyGroup() → PlanDomain.PlanType ───
fun PlanEntity.Type.toHourlyGroup(): PlanDomain.PlanType {
    // Calls back into toHourlyEntry for each nested plan, and toHourlyEntry calls this for a
    // plan's type. The mapping therefore descends as deep as the entity nesting goes and stops
    // where a type has no plans or a plan has no type.
    return PlanDomain.PlanType(
        name = this.name,
        slug = this.slug,
        description = this.description,
        iccidIdentifier = this.iccidIdentifier,
        plans = this.plans?.data?.map { it.toHourlyEntry() },
        provider = this.provider?.let { p ->
            PlanDomain.Provider2(
                name = p.name,
                slug = p.slug,
                description = p.description,
                logo = p.logo
            )
        }
    )
}

// ─── PlanEntity.toHourlyEntry() → PlanDomain ───
fun PlanEntity.toHourlyEntry(): PlanDomain {
    // Country, term and unit of measure are copied into the domain's own nested classes, and
    // countries is null when the wrapper or its data is null. Example: an entity whose type.plans
    // holds two plans yields a domain type with two mapped plans, and each of those maps its own
    // type in turn.
    return PlanDomain(
        id = this.id,
        name = this.name,
        includedUsage = this.includedUsage,
        description = this.description,
        amount = this.amount,
        identifier = this.identifier,
        modelNumber = this.modelNumber,
        isPurchasable = this.purchasable,
        chargedAmount = this.chargedAmount,
        type = this.type?.toHourlyGroup(),
        countries = this.countries?.data?.map { c ->
            PlanDomain.Country(
                name = c.name,
                id = c.id,
                acronym = c.acronym,
                description = c.description,
                icon = c.icon
            )
        },
        term = this.term?.let { t ->
            PlanDomain.Term(
                id = t.id,
                name = t.name,
                amount = t.amount,
                description = t.description
            )
        },
        unitOfMeasure = this.unitOfMeasure?.let { u ->
            PlanDomain.UnitOfMeasure(
                name = u.name,
                id = u.id,
                acronym = u.acronym,
                symbol = u.symbol,
                description = u.description
            )
        }
    )
}

// ─── ShippingAddressEntity.toCurrentWeather() → ShippingAddressDomain ───
fun ShippingAddressEntity.toCurrentWeather(): ShippingAddressDomain {
    // Without details, the address details are null. The payment type mapper is reused for the address type.
    return ShippingAddressDomain(
        id = this.id,
        referenceNumber = this.referenceNumber,
        nickname = this.nickname,
        instructions = this.instructions,
        displayOrder = this.displayOrder,
        isDefault = this.default,
        isVerified = this.verified,
        isResidential = this.residential,
        details = this.details?.toPlaceInfo(),
        type = this.type?.toWind()
    )
}

// ─── TreasuryDevicePlanEntity.DevicePlan.toTimelineItem() → TreasuryDevicePlanDomain.DevicePlan ───
fun TreasuryDevicePlanEntity.DevicePlan.toTimelineItem(): TreasuryDevicePlanDomain.DevicePlan {
    // Each of the three dates is parsed only when present, with the same arguments as the order
    // dates. A null plan stays null.
    return TreasuryDevicePlanDomain.DevicePlan(
        iccid = this.iccid,
        isAutoRenew = this.autoRenew,
        expiresAt = this.expiresAt?.let { DateFormatter.parseDateTime(it, null, null, 3) },
        createdAt = this.createdAt?.let { DateFormatter.parseDateTime(it, null, null, 3) },
        updatedAt = this.updatedAt?.let { DateFormatter.parseDateTime(it, null, null, 3) },
        plan = this.plan?.toHourlyEntry()
    )
}

// ─── TreasuryDevicePlanEntity.TreasuryDevice.toTimelineGroup() → TreasuryDevicePlanDomain.TreasuryDevice ───
fun TreasuryDevicePlanEntity.TreasuryDevice.toTimelineGroup(): TreasuryDevicePlanDomain.TreasuryDevice {
    // The data list is unwrapped and each entry goes through toTimelineItem. The identifier is the
    // only other field copied.
    return TreasuryDevicePlanDomain.TreasuryDevice(
        identifier = this.identifier,
        devicePlans = this.devicePlans?.data?.map { it.toTimelineItem() }
    )
}

// ─── UsageEntity.toForecastWindow() → UsageDomain ───
fun UsageEntity.toForecastWindow(dateTimeFormat: String): UsageDomain {
    // Unlike the other dates, usage dates use the caller's format string and the argument 2, so
    // the same UsageEntity can format differently from one call to the next. startsAt is parsed
    // with no null check.
    val startsAtFormatted = DateFormatter.parseDateTime(startsAt, dateTimeFormat, null, 2)
    // endsAt is optional: a null end time skips parsing and stays null.
    val endsAtFormatted = endsAt?.let { DateFormatter.parseDateTime(it, dateTimeFormat, null, 2) }

    // Bucket names are copied raw here, and they are turned into enum types only in
    // toViewSyncRequest.
    return UsageDomain(
        startsAt = startsAtFormatted,
        endsAt = endsAtFormatted,
        usages = this.usages.map { bucket ->
            UsageDomain.Bucket(
                total = bucket.total,
                bucket = bucket.bucket
            )
        }
    )
}

// ─── AddressDomain.toViewPlace() → Address (view) ───
fun AddressDomain.toViewPlace(): Address {
    // All ten fields copy straight across. When the domain value came from toPlaceInfo, only
    // company and fax can be null.
    return Address(
        firstName = this.firstName,
        lastName = this.lastName,
        company = this.company,
        address = this.address,
        city = this.city,
        state = this.state,
        country = this.country,
        postalCode = this.postalCode,
        phone = this.phone,
        fax = this.fax
    )
}

// ─── Order.toViewWeatherReport() → Order (view) ───
fun Order.toViewWeatherReport(): app.billing3.Order {
    // createdAt, updatedAt and each coupon's expiresAt are forced non-null with !!, so a domain
    // order holding null there makes this throw NullPointerException. Address and payment profile
    // are mapped with false, so their displayDelete flag is always false inside an order.
    return app.billing3.Order(
        invoiceNumber = this.invoiceNumber,
        transactionId = this.transactionId,
        totalCharged = this.totalCharged,
        origin = this.origin,
        isProcessing = this.isProcessing,
        isProcessed = this.isProcessed,
        createdAt = this.createdAt!!,
        updatedAt = this.updatedAt!!,
        charges = this.charges?.map { c ->
            app.billing3.Order.Charge(
                chargedAmount = c.chargedAmount,
                id = c.id,
                name = c.name,
                description = c.description
            )
        },
        couponCodes = this.couponCodes?.map { c ->
            app.billing3.Order.Coupon(
                name = c.name,
                code = c.code,
                amount = c.amount,
                description = c.description,
                isOneTimeUse = c.isOneTimeUse,
                expiresAt = c.expiresAt!!
            )
        },
        discounts = this.discounts?.map { d ->
            app.billing3.Order.Discount(
                amount = d.amount,
                id = d.id,
                name = d.name,
                description = d.description
            )
        },
        plans = this.plans?.map { it.toViewHourlyEntry() },
        address = this.address?.toViewCurrentWeather(false),
        paymentProfile = this.paymentProfile?.toViewConditions(false),
        type = this.type?.let { t ->
            app.billing3.Order.Type(
                id = t.id,
                name = t.name,
                description = t.description
            )
        }
    )
}

// ─── PaymentProfile.toViewConditions() → PaymentProfile (view) ───
fun PaymentProfile.toViewConditions(isSelected: Boolean?): app.billing3.PaymentProfile {
    // displayDelete takes isSelected, and null counts as false. The payment info is rebuilt
    // inline. If the domain payment is null, a PaymentInfo is still created with both creditCard
    // and bankAccount null, so existing details never carry a null payment in the view.
    return app.billing3.PaymentProfile(
        id = this.id,
        referenceNumber = this.referenceNumber,
        nickname = this.nickname,
        displayOrder = this.displayOrder,
        isDefault = this.isDefault,
        isVerified = this.isVerified,
        verifiedAt = this.verifiedAt,
        details = this.details?.let { d ->
            app.billing3.PaymentProfile.PaymentDetails(
                customerType = d.customerType,
                payment = app.billing3.PaymentProfile.PaymentInfo(
                    creditCard = d.payment?.creditCard?.let { c ->
                        app.billing3.PaymentProfile.CreditCard(
                            cardNumber = c.cardNumber,
                            expirationDate = c.expirationDate,
                            cardType = c.cardType
                        )
                    },
                    bankAccount = d.payment?.bankAccount?.let { b ->
                        app.billing3.PaymentProfile.BankAccount(
                            accountType = b.accountType,
                            routingNumber = b.routingNumber,
                            accountNumber = b.accountNumber,
                            nameOnAccount = b.nameOnAccount,
                            eCheckType = b.eCheckType,
                            bankName = b.bankName
                        )
                    }
                ),
                billTo = d.billTo.toViewPlace()
            )
        },
        type = this.type?.toViewWind(),
        displayDelete = isSelected ?: false
    )
}

// ─── PaymentType.toViewWind() → PaymentType (view) ───
fun PaymentType.toViewWind(): app.billing3.PaymentType {
    // Mirrors toWind for the view layer and is called by both toViewConditions and
    // toViewCurrentWeather.
    return app.billing3.PaymentType(
        id = this.id,
        name = this.name,
        description = this.description,
        provider = this.provider?.let { p ->
            app.billing3.PaymentType.Provider(
                id = p.id,
                name = p.name,
                description = p.description
            )
        }
    )
}

// ─── PlanDomain.PlanType.toViewHourlyGroup() → Plan.PlanType (view) ───
fun PlanDomain.PlanType.toViewHourlyGroup(): Plan.PlanType {
    // Recurses with toViewHourlyEntry the same way toHourlyGroup does with toHourlyEntry, so the
    // view plan tree has the same depth as the domain one.
    return Plan.PlanType(
        name = this.name,
        slug = this.slug,
        description = this.description,
        iccidIdentifier = this.iccidIdentifier,
        plans = this.plans?.map { it.toViewHourlyEntry() },
        provider = this.provider?.let { p ->
            Plan.Provider2(
                name = p.name,
                slug = p.slug,
                description = p.description,
                logo = p.logo
            )
        }
    )
}

// ─── PlanDomain.toViewHourlyEntry() → Plan (view) ───
fun PlanDomain.toViewHourlyEntry(): Plan {
    // Copies field for field into the view Plan classes. Null countries, term or unit of measure
    // stay null rather than becoming empty values.
    return Plan(
        id = this.id,
        name = this.name,
        includedUsage = this.includedUsage,
        description = this.description,
        amount = this.amount,
        identifier = this.identifier,
        modelNumber = this.modelNumber,
        isPurchasable = this.isPurchasable,
        chargedAmount = this.chargedAmount,
        type = this.type?.toViewHourlyGroup(),
        countries = this.countries?.map { c ->
            Plan.Country(
                name = c.name,
                id = c.id,
                acronym = c.acronym,
                description = c.description,
                icon = c.icon
            )
        },
        term = this.term?.let { t ->
            Plan.Term(
                id = t.id,
                name = t.name,
                amount = t.amount,
                description = t.description
            )
        },
        unitOfMeasure = this.unitOfMeasure?.let { u ->
            Plan.UnitOfMeasure(
                name = u.name,
                id = u.id,
                acronym = u.acronym,
                symbol = u.symbol,
                description = u.description
            )
        }
    )
}

// ─── ShippingAddressDomain.toViewCurrentWeather() → ShippingAddress (view) ───
fun ShippingAddressDomain.toViewCurrentWeather(isSelected: Boolean?): ShippingAddress {
    // Follows the same displayDelete rule as toViewConditions: true only when isSelected is true,
    // and false for both false and null.
    return ShippingAddress(
        id = this.id,
        referenceNumber = this.referenceNumber,
        nickname = this.nickname,
        instructions = this.instructions,
        displayOrder = this.displayOrder,
        isDefault = this.isDefault,
        isVerified = this.isVerified,
        isResidential = this.isResidential,
        details = this.details?.toViewPlace(),
        type = this.type?.toViewWind(),
        displayDelete = isSelected ?: false
    )
}

// ─── TreasuryDevicePlanDomain.DevicePlan.toViewTimelineItem() → TreasuryDevicePlan.DevicePlan (view) ───
fun TreasuryDevicePlanDomain.DevicePlan.toViewTimelineItem(dataRemaining: Double): TreasuryDevicePlan.DevicePlan {
    // dataRemaining is not taken from the domain plan, so it comes from the caller. The three
    // dates are copied already formatted.
    return TreasuryDevicePlan.DevicePlan(
        iccid = this.iccid,
        isAutoRenew = this.isAutoRenew,
        expiresAt = this.expiresAt,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        dataRemaining = dataRemaining,
        plan = this.plan?.toViewHourlyEntry()
    )
}

// ─── TreasuryDevicePlanDomain.TreasuryDevice.toViewTimelineGroup() → TreasuryDevicePlan.TreasuryDevice (view) ───
fun TreasuryDevicePlanDomain.TreasuryDevice.toViewTimelineGroup(deviceName: String): TreasuryDevicePlan.TreasuryDevice {
    // Every device plan gets 0.0 for dataRemaining. deviceName comes from the caller, since
    // toTimelineGroup copies only the identifier and the plans.
    return TreasuryDevicePlan.TreasuryDevice(
        identifier = this.identifier,
        deviceName = deviceName,
        devicePlans = this.devicePlans?.map { it.toViewTimelineItem(0.0) }
    )
}

// ─── UsageDomain.toViewSyncRequest() → Usage (view) ───
fun UsageDomain.toViewSyncRequest(): Usage {
    // Each raw bucket string is classified twice, by case-insensitive whole-string comparison,
    // into a bucket type and a data type. Examples: "Mobile" gives MOBILE_DATA with REGULAR,
    // "PRIORITY" gives STANDARD_DATA with PRIORITY, and null or any other text such as
    // "mobile-priority" gives STANDARD_DATA with REGULAR.
    return Usage(
        startsAt = this.startsAt,
        endsAt = this.endsAt,
        usages = this.usages.map { bucket ->
            val bucketTypeEnum = if (bucket.bucket?.equals("mobile", ignoreCase = true) == true) {
                // Reached only when the whole name equals mobile, ignoring case.
                Usage.BucketType.MOBILE_DATA
            } else {
                // Default for null and for every other string, priority included.
                Usage.BucketType.STANDARD_DATA
            }

            // This second test is independent of the first, so one string can never match both
            // mobile and priority.
            val dataTypeEnum = if (bucket.bucket?.equals("priority", ignoreCase = true) == true) {
                Usage.DataType.PRIORITY
            } else {
                // Default data type for null and for every name other than priority.
                Usage.DataType.REGULAR
            }

            // The raw bucket name is dropped here, and only the two derived enums and the total
            // reach the view.
            Usage.Bucket(
                bucketType = bucketTypeEnum,
                dataType = dataTypeEnum,
                total = bucket.total
            )
        }
    )
}
