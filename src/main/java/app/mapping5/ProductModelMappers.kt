/*
 * Converts subscription and category data between three layers. toProductInfo and toProductSummary
 * turn storage entities into domain objects, and toProductView and toDetailView turn domain
 * objects into the view models. Most fields are copied one to one, and nested optional objects
 * become null when absent. A few values are resolved on the way: date strings are parsed, schedule
 * ids become enum members and feature icon names become drawable resources. toDetailView takes the
 * same SubscriptionDomain shape that toProductInfo builds, and the top-level extensions at the end
 * forward to three of the mappers.
 */
package app.mapping5

import app.billing3.PaymentProfile
import app.billing3.Subscription
import app.billing3.Subscription.SubscriptionType
import app.billing3.Subscription.SubscriptionType.PaymentScheduleType
import app.domain.PaymentProfileDomain
import app.domain.SubscriptionDomain
import app.domain2.CategoryDomain
import app.billing.Subscription as SubscriptionEntity
import app.subscription2.Category
import dates.DateFormatter
import billing.CategoryEntity
import com.pelrotix.halo.R

object ProductModelMappers {

    /**
     * Builds a SubscriptionDomain from the stored entity. Details, provider and type are optional,
     * and each becomes null when the entity lacks it; inside type, the category and its features
     * and family follow the same rule. Features are read through features.data, so a missing
     * wrapper and a missing list both give null, not an empty list.
     */
    fun toProductInfo(productModel: SubscriptionEntity): SubscriptionDomain {
        val details = productModel.details?.let {
            SubscriptionDomain.Details(
                name = it.name,
                status = it.status,
                amount = it.amount,
                payment = SubscriptionDomain.Payment(
                    id = it.payment.id,
                    nickname = it.payment.nickname,
                    creditCard = it.payment.run {
                        // A null card type becomes an empty string here, and the other card fields
                        // are copied as they are. Bank accounts are built by
                        // toConditionItem instead.
                        creditCard?.run {
                            PaymentProfileDomain.CreditCard(
                                cardNumber = cardNumber,
                                expirationDate = expirationDate,
                                cardType = cardType.orEmpty(),
                            )
                        }
                    },
                    bankAccount = it.payment.bankAccount?.run {
                        toConditionItem()
                    }
                ),
                paymentSchedule = it.paymentSchedule,
                createdAt = DateFormatter.parseDateTime(it.createdAt),
                renewsAt = DateFormatter.parseDateTime(it.renewsAt)
            )
        }
        // id, referenceNumber and name are copied straight across; only the nested parts need
        // building.
        return SubscriptionDomain(
            id = productModel.id,
            referenceNumber = productModel.referenceNumber,
            name = productModel.name,
            details = details,
            provider = productModel.provider?.run {
                SubscriptionDomain.Provider(
                    id = id,
                    name = name,
                    description = description
                )
            },
            type = productModel.type?.run {
                // On this path paymentScheduleType is always set to null, so a SubscriptionDomain
                // from toProductInfo never carries a schedule type, even though the domain type
                // can hold one.
                SubscriptionDomain.Type(
                    id = id,
                    name = name,
                    amount = amount,
                    trialAmount = trialAmount,
                    autoRenew = autoRenew,
                    description = description,
                    shortTitle = shortTitle,
                    selectable = selectable,
                    category = category?.run {
                        CategoryDomain(
                            name = name,
                            slug = slug,
                            color = color,
                            description = description,
                            displayOrder = displayOrder,
                            selectable = selectable,
                            features = features?.data?.map {
                                CategoryDomain.Feature2(
                                    name = it.name,
                                    description = it.description,
                                    displayOrder = it.displayOrder,
                                    icon = it.icon,
                                )
                            },
                            types = null,
                            family = family?.run {
                                CategoryDomain.Family(
                                    name = name,
                                    slug = slug,
                                    description = description
                                )
                            }
                        )
                    },
                    paymentScheduleType = null
                )
            }
        )
    }

    /**
     * Builds a CategoryDomain from a stored category, including its full list of types. Each
     * type's payment schedule is copied field by field: id, name, total and trial occurrences,
     * interval and description. Each type's category is set to null, which keeps the category–type
     * relation one level deep. As in toProductInfo, features and types are read through their data
     * lists, and a missing wrapper or list gives null.
     */
    fun toProductSummary(productData: CategoryEntity): CategoryDomain {
        return productData.run {
            CategoryDomain(
                name = name,
                slug = slug,
                color = color,
                description = description,
                displayOrder = displayOrder,
                selectable = selectable,
                features = features?.data?.map {
                    CategoryDomain.Feature2(
                        name = it.name,
                        description = it.description,
                        displayOrder = it.displayOrder,
                        icon = it.icon,
                    )
                },
                types = types?.data?.map { type ->
                    SubscriptionDomain.Type(
                        id = type.id,
                        name = type.name,
                        amount = type.amount,
                        trialAmount = type.trialAmount,
                        autoRenew = type.autoRenew,
                        description = type.description,
                        shortTitle = type.shortTitle,
                        selectable = type.selectable,
                        category = null,
                        paymentScheduleType = type.paymentScheduleType?.let { pst ->
                            SubscriptionDomain.Type.PaymentScheduleType(
                                id = pst.id,
                                name = pst.name,
                                totalOccurrences = pst.totalOccurrences,
                                trialOccurrences = pst.trialOccurrences,
                                interval = pst.interval,
                                description = pst.description,
                            )
                        },
                    )
                },
                family = family?.run {
                    CategoryDomain.Family(
                        name = name,
                        slug = slug,
                        description = description
                    )
                },
            )
        }
    }

    /**
     * Turns a domain category into the view model. Features gain drawable icons through
     * toFeatureWithIcon. Each type's schedule is reduced from the full domain record to an enum
     * member chosen by its id, and each type's category is again left null.
     */
    fun toProductView(productData: CategoryDomain): Category {
        return productData.run {
            Category(
                name = name,
                slug = slug,
                color = color,
                description = description,
                displayOrder = displayOrder,
                selectable = selectable,
                features = features?.map {
                    it.toFeatureWithIcon()
                },
                types = types?.map { type ->
                    SubscriptionType(
                        id = type.id,
                        name = type.name,
                        amount = type.amount,
                        trialAmount = type.trialAmount,
                        autoRenew = type.autoRenew,
                        description = type.description,
                        shortTitle = type.shortTitle,
                        selectable = type.selectable,
                        category = null,
                        paymentScheduleType = type.paymentScheduleType?.run {
                            // Only the id picks the enum member; name, interval and occurrence
                            // counts are dropped. For example, id 2 gives ANNUALLY, and id 7 or
                            // any id outside 1 to 3 gives OTHER. A type with no schedule keeps
                            // null because of the ?.run above.
                            when (id) {
                                1 -> PaymentScheduleType.MONTHLY
                                2 -> PaymentScheduleType.ANNUALLY
                                3 -> PaymentScheduleType.QUARTERLY
                                else -> PaymentScheduleType.OTHER
                            }
                        },
                    )
                },
                family = family?.run {
                    Category.Family(
                        name = name,
                        slug = slug,
                        description = description
                    )
                },
            )
        }
    }

    /**
     * Turns a domain subscription into the view model. Card and bank account are copied into
     * PaymentProfile types, and the dates pass through unchanged. The nested category keeps its
     * features, with icons resolved, and its family, but gets types = null. The type's
     * paymentScheduleType is always null here, so the view subscription carries no schedule enum
     * even if the domain type has one.
     */
    fun toDetailView(subscriptionDomain: SubscriptionDomain): Subscription =
        subscriptionDomain.run {
            Subscription(
                id = id,
                referenceNumber = referenceNumber,
                name = name,
                details = details?.let { d ->
                    Subscription.Details(
                        name = d.name,
                        status = d.status,
                        amount = d.amount,
                        payment = d.payment.run {
                            Subscription.Payment(
                                id = id,
                                nickname = nickname,
                                creditCard = creditCard?.run {
                                    PaymentProfile.CreditCard(
                                        cardNumber = cardNumber,
                                        expirationDate = expirationDate,
                                        cardType = cardType,
                                    )
                                },
                                bankAccount = bankAccount?.run {
                                    // Every bank account field, eCheckType and bankName included,
                                    // is copied unchanged.
                                    PaymentProfile.BankAccount(
                                        accountType = accountType,
                                        routingNumber = routingNumber,
                                        accountNumber = accountNumber,
                                        nameOnAccount = nameOnAccount,
                                        eCheckType = eCheckType,
                                        bankName = bankName
                                    )
                                },
                            )
                        },
                        paymentSchedule = d.paymentSchedule,
                        createdAt = d.createdAt,
                        renewsAt = d.renewsAt,
                    )

                },
                provider = provider?.run {
                    Subscription.Provider(
                        id = id,
                        name = name,
                        description = description
                    )
                },
                type = type?.run {
                    SubscriptionType(
                        id = id,
                        name = name,
                        amount = amount,
                        trialAmount = trialAmount,
                        autoRenew = autoRenew,
                        description = description,
                        shortTitle = shortTitle,
                        selectable = selectable,
                        category = category?.run {
                            // The category is built the same way as in toProductView, except that
                            // no type list is attached.
                            Category(
                                name = name,
                                slug = slug,
                                color = color,
                                description = description,
                                displayOrder = displayOrder,
                                selectable = selectable,
                                features = features?.map {
                                    it.toFeatureWithIcon()
                                },
                                types = null,
                                family = family?.run {
                                    Category.Family(
                                        name = name,
                                        slug = slug,
                                        description = description,
                                    )
                                }
                            )
                        },
                        paymentScheduleType = null
                    )
                }
            )
        }

    // Unknown icon names fall back to the payment icon; a missing icon stays null.
    fun CategoryDomain.Feature2.toFeatureWithIcon(): Category.Feature {
        // The result is an Android drawable resource id, or null. Matching uses exact string
        // equality, so a name that differs only in case or path falls through to the else branch.
        val icon = when (icon) {
            null -> null
            "Free_AllInOne.svg" -> R.drawable.ic_all_in_one
            "Member_SytaRix.svg" -> R.drawable.ic_vehicle_rv
            "Member_Freemium.svg" -> R.drawable.ic_member_freemium
            "Free_RegisProd.svg" -> R.drawable.ic_regis_prod
            "Free_ARmode.svg" -> R.drawable.ic_ar_mode
            "Member_ShareLoc.svg" -> R.drawable.ic_share_thin
            "Member_Weather.svg" -> R.drawable.ic_intermittent_clouds
            "Free_Diagnostics.svg" -> R.drawable.ic_diagnostics
            "Member_LvStrm.svg" -> R.drawable.ic_live_stream
            "Free_BuyData.svg" -> R.drawable.ic_buy_data
            "Member_Geofence.svg" -> R.drawable.ic_geofence_feature
            "Member_RemoteDet.svg" -> R.drawable.ic_connection
            "Free_Monitor.svg" -> R.drawable.ic_monitor_feature
            "Member_TrackRoute.svg" -> R.drawable.ic_location_history_feature
            "Free_UpdateSftwr.svg" -> R.drawable.ic_update_software
            "Member_Save.svg" -> R.drawable.ic_payment
            "Free_ProdManl.svg" -> R.drawable.ic_prod_manual
            "Member_TrackSensor.svg" -> R.drawable.ic_choose_sensor
            "Free_FastSatGPS.svg" -> R.drawable.ic_fast_sat_gps
            else -> R.drawable.ic_payment
        }
        // Name, description and display order are copied unchanged; only the icon is converted.
        return Category.Feature(
            name = name,
            description = description,
            displayOrder = displayOrder,
            icon = icon
        )
    }
}

/** [ProductModelMappers.toProductInfo] on the entity itself, the form the treasury mappers call. */
fun SubscriptionEntity.toProductInfo(): SubscriptionDomain = ProductModelMappers.toProductInfo(this)

/** [ProductModelMappers.toProductSummary] on the entity itself. */
fun CategoryEntity.toProductSummary(): CategoryDomain = ProductModelMappers.toProductSummary(this)

/** [ProductModelMappers.toProductView] on the domain category itself. */
fun CategoryDomain.toProductView(): Category = ProductModelMappers.toProductView(this)
