/*
 * Describes a SIM by its ICCID and an optional plan, nesting plan, plan type and provider three
 * levels deep as Gson maps them from JSON. Each level defines equals, hashCode and toString over
 * its own fields and defers to the next level for the nested one, so comparing two entities walks
 * all the way down to the provider. Nullable links (plan, type, provider, logo) hash through
 * Kotlin's Any?.hashCode(), which gives 0 for null. The lateinit strings must be set before any of
 * these methods runs, since reading an unset one throws.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class ICCIDEntity {
    @SerializedName("iccid") lateinit var iccid: String
    /**
     * Null when the JSON has no plan; equality then needs the other side's plan to be null as
     * well.
     */
    @SerializedName("plan") var plan: IccidPlan? = null

    class IccidPlan {
        @SerializedName("name") lateinit var name: String
        /**
         * amount and includedUsage are kept as text, so values such as 10 and 10.00 count as
         * different.
         */
        @SerializedName("amount") lateinit var amount: String
        @SerializedName("included_usage") lateinit var includedUsage: String
        @SerializedName("identifier") lateinit var identifier: String
        @SerializedName("purchasable") var purchasable: Boolean = false
        @SerializedName("type") var type: PlanType? = null

        class PlanType {
            @SerializedName("name") lateinit var name: String
            @SerializedName("slug") lateinit var slug: String
            /**
             * Optional, so a plan type with no provider matches only another plan type with no
             * provider.
             */
            @SerializedName("provider") var provider: Provider2? = null

            /**
             * Compared on all four fields, with logo the only optional one.
             */
            class Provider2 {
                @SerializedName("name") lateinit var name: String
                @SerializedName("slug") lateinit var slug: String
                @SerializedName("description") lateinit var description: String
                @SerializedName("logo") var logo: String? = null

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Provider2) return false

                    if (name != other.name) return false
                    if (slug != other.slug) return false
                    if (description != other.description) return false
                    if (logo != other.logo) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = name!!.hashCode()
                    result = 31 * result + slug!!.hashCode()
                    result = 31 * result + description!!.hashCode()
                    // logo is nullable, and this call resolves to the Any? extension, so a missing
                    // logo adds 0.
                    result = 31 * result + logo.hashCode()
                    return result
                }

                override fun toString(): String {
                    return "Provider(name=$name, slug=$slug, description=$description, logo=$logo)"
                }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlanType) return false

                if (name != other.name) return false
                if (slug != other.slug) return false
                if (provider != other.provider) return false

                return true
            }

            override fun hashCode(): Int {
                var result = name!!.hashCode()
                result = 31 * result + slug!!.hashCode()
                // Adds 0 when provider is null and Provider2.hashCode otherwise, so a plan type's
                // hash follows its provider's fields.
                result = 31 * result + provider.hashCode()
                return result
            }

            override fun toString(): String {
                return "Type(name=$name, slug=$slug, provider=$provider)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IccidPlan) return false

            if (name != other.name) return false
            if (amount != other.amount) return false
            if (includedUsage != other.includedUsage) return false
            if (identifier != other.identifier) return false
            if (purchasable != other.purchasable) return false
            // PlanType.equals in turn compares providers, so a plan whose provider differs only in
            // its logo is still unequal.
            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name!!.hashCode()
            result = 31 * result + amount!!.hashCode()
            result = 31 * result + includedUsage!!.hashCode()
            result = 31 * result + identifier!!.hashCode()
            // true adds 1231 and false adds 1237, the Java Boolean hash values.
            result = 31 * result + purchasable.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "Plan(name=$name, amount=$amount, includedUsage=$includedUsage, " +
                    "identifier=$identifier, purchasable=$purchasable, type=$type)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ICCIDEntity) return false

        if (iccid != other.iccid) return false
        if (plan != other.plan) return false

        return true
    }

    override fun hashCode(): Int {
        var result = iccid!!.hashCode()
        // A null plan adds 0, so an entity with no plan hashes to 31 * iccid.hashCode().
        result = 31 * result + plan.hashCode()
        return result
    }

    override fun toString(): String {
        // The nested toString outputs are embedded, giving Plan(... type=Type(...
        // provider=Provider(...))) inside the text.
        return "ICCIDEntity(iccid=$iccid, plan=$plan)"
    }
}
