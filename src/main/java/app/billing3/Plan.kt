/*
 * Models a billing plan and the nested value types it refers to: country, unit of measure, term,
 * plan type and provider. All of them are Serializable. Each class writes its own equals, hashCode
 * and toString over every constructor property, in declaration order, and builds the hash with a
 * multiply-by-31 chain. Plan and PlanType refer to each other: a PlanType can hold a list of
 * Plans, and Plan equality compares its type, so comparing two plans can descend into a type's
 * plan list. Plan also carries a mutable selection flag outside the constructor, and that flag
 * takes part in equality, hashing and text output.
 */
package app.billing3

import java.io.Serializable
import java.util.Objects

/**
 * Equality covers the whole value, not just id, so two plans with the same id but different
 * amounts compare unequal.
 */
class Plan(
    val id: Int,
    val name: String,
    val includedUsage: Long,
    val description: String,
    val amount: Double,
    val identifier: String,
    val modelNumber: String,
    val isPurchasable: Boolean,
    val chargedAmount: Double?,
    val type: PlanType?,
    val countries: List<Country>?,
    val term: Term?,
    val unitOfMeasure: UnitOfMeasure?,
) : Serializable {

    /**
     * Starts false and can be changed after construction; since equals and hashCode read it,
     * changing it changes how the plan compares and hashes.
     */
    var isSelected: Boolean = false

    class Country(
        val name: String,
        val id: Int,
        val acronym: String,
        val description: String,
        val icon: String,
    ) : Serializable {
        /**
         * Returns true only when all five properties match; any other class, null included, gives
         * false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Country) {
                if (this.id != other.id) return false
                if (this.name != other.name) return false
                if (this.acronym != other.acronym) return false
                if (this.description != other.description) return false
                if (this.icon != other.icon) return false
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            // The hash starts from id and folds in each string as ri * 31 + hash, so with id 2 and
            // a name hashing to 5, the second step gives 67; Int overflow wraps without error.
            var ri = this.id.hashCode()
            ri = ri * 31 + this.name.hashCode()
            ri = ri * 31 + this.acronym.hashCode()
            ri = ri * 31 + this.description.hashCode()
            ri = ri * 31 + this.icon.hashCode()
            return ri
        }

        /**
         * Prints id first, then the remaining properties in the same order equals checks them.
         */
        override fun toString(): String =
            "Countries(id=" + this.id + ", name=" + this.name + ", acronym=" + this.acronym + ", description=" + this.description + ", icon=" + this.icon + ")"
    }

    class UnitOfMeasure(
        val name: String,
        val id: Int,
        val acronym: String,
        val symbol: String,
        val description: String,
    ) : Serializable {
        /**
         * Same rule as Country: all five properties must match and the other object must be a
         * UnitOfMeasure.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is UnitOfMeasure) {
                if (this.id != other.id) return false
                if (this.name != other.name) return false
                if (this.acronym != other.acronym) return false
                if (this.symbol != other.symbol) return false
                if (this.description != other.description) return false
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            var ri = this.id.hashCode()
            ri = ri * 31 + this.name.hashCode()
            ri = ri * 31 + this.acronym.hashCode()
            ri = ri * 31 + this.symbol.hashCode()
            ri = ri * 31 + this.description.hashCode()
            return ri
        }

        override fun toString(): String =
            "UnitOfMeasure(id=" + this.id + ", name=" + this.name + ", acronym=" + this.acronym + ", symbol=" + this.symbol + ", description=" + this.description + ")"
    }

    /**
     * The term's amount is a String, so equality compares text: "1" and "1.0" are different terms.
     */
    class Term(
        val id: Int,
        val name: String,
        val amount: String,
        val description: String,
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Term) {
                if (this.id != other.id) return false
                if (this.name != other.name) return false
                if (this.amount != other.amount) return false
                if (this.description != other.description) return false
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            var ri = this.id.hashCode()
            ri = ri * 31 + this.name.hashCode()
            ri = ri * 31 + this.amount.hashCode()
            ri = ri * 31 + this.description.hashCode()
            return ri
        }

        override fun toString(): String =
            "Term(id=" + this.id + ", name=" + this.name + ", amount=" + this.amount + ", description=" + this.description + ")"
    }

    /**
     * Equality compares plans with List equality, element by element through Plan.equals, so order
     * matters and null only equals null.
     */
    class PlanType(
        val name: String,
        val slug: String,
        val description: String,
        val iccidIdentifier: String?,
        val plans: List<Plan>?,
        val provider: Provider2?,
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is PlanType) {
                if (this.name != other.name) return false
                if (this.slug != other.slug) return false
                if (this.description != other.description) return false
                if (this.iccidIdentifier != other.iccidIdentifier) return false
                if (this.plans != other.plans) return false
                if (this.provider != other.provider) return false
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            var ri = this.name.hashCode()
            ri = ri * 31 + this.slug.hashCode()
            ri = ri * 31 + this.description.hashCode()
            // A null nullable property contributes 0 at its position in the chain.
            ri = ri * 31 + (this.iccidIdentifier?.hashCode() ?: 0)
            // Hashing the list hashes every Plan in it, and each of those hashes its own type in
            // turn.
            ri = ri * 31 + (this.plans?.hashCode() ?: 0)
            ri = ri * 31 + (this.provider?.hashCode() ?: 0)
            return ri
        }

        override fun toString(): String =
            "Type(name=" + this.name + ", slug=" + this.slug + ", description=" + this.description + ", iccidIdentifier=" + this.iccidIdentifier + ", plans=" + this.plans + ", provider=" + this.provider + ")"
    }

    /**
     * Provider equality needs all four strings to match.
     */
    class Provider2(
        val name: String,
        val slug: String,
        val description: String,
        val logo: String,
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Provider2) {
                if (this.name != other.name) return false
                if (this.slug != other.slug) return false
                if (this.description != other.description) return false
                if (this.logo != other.logo) return false
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            var ri = this.name.hashCode()
            ri = ri * 31 + this.slug.hashCode()
            ri = ri * 31 + this.description.hashCode()
            ri = ri * 31 + this.logo.hashCode()
            return ri
        }

        override fun toString(): String =
            "Provider(name=" + this.name + ", slug=" + this.slug + ", description=" + this.description + ", logo=" + this.logo + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Plan) {
            if (this.id != other.id) return false
            if (this.name != other.name) return false
            if (this.includedUsage != other.includedUsage) return false
            if (this.description != other.description) return false
            // Compares the amounts with compareTo, so NaN equals NaN here, while 0.0 and -0.0
            // count as different.
            if (this.amount.compareTo(other.amount) != 0) return false
            if (this.identifier != other.identifier) return false
            if (this.modelNumber != other.modelNumber) return false
            if (this.isPurchasable != other.isPurchasable) return false
            // Objects.equals treats two nulls as equal, one null as unequal, and otherwise falls
            // back to Double.equals.
            if (!Objects.equals(this.chargedAmount, other.chargedAmount)) return false
            // Uses PlanType.equals, which in turn compares that type's plan list.
            if (this.type != other.type) return false
            if (this.countries != other.countries) return false
            if (this.term != other.term) return false
            if (this.unitOfMeasure != other.unitOfMeasure) return false
            // Checked last, so two plans that match in every other way still differ when only one
            // is selected.
            if (this.isSelected != other.isSelected) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var ri2 = this.id.hashCode()
        ri2 = ri2 * 31 + this.name.hashCode()
        ri2 = ri2 * 31 + this.includedUsage.hashCode()

        ri2 = ri2 * 31 + this.description.hashCode()
        // Double.hashCode is derived from the value's bit pattern.
        ri2 = ri2 * 31 + this.amount.hashCode()
        ri2 = ri2 * 31 + this.identifier.hashCode()
        ri2 = ri2 * 31 + this.modelNumber.hashCode()
        // 1231 and 1237 are the standard Boolean hash values for true and false, the same values
        // isSelected.hashCode() yields below.
        ri2 = ri2 * 31 + (if (this.isPurchasable) 1231 else 1237)
        ri2 = ri2 * 31 + (this.chargedAmount?.hashCode() ?: 0)
        ri2 = ri2 * 31 + (this.type?.hashCode() ?: 0)
        ri2 = ri2 * 31 + (this.countries?.hashCode() ?: 0)
        ri2 = ri2 * 31 + (this.term?.hashCode() ?: 0)
        ri2 = ri2 * 31 + (this.unitOfMeasure?.hashCode() ?: 0)
        // The final fold multiplies by 31 and adds the selection flag's hash, for example 1231
        // when the plan is selected.
        return (ri2 * 31) + this.isSelected.hashCode()
    }

    /**
     * Nested values print through their own toString, so the type's text includes its whole plan
     * list.
     */
    override fun toString(): String =
        "Plan(id=" + this.id + ", name=" + this.name + ", includedUsage=" + this.includedUsage + ", description=" + this.description + ", amount=" + this.amount + ", identifier=" + this.identifier + ", modelNumber=" + this.modelNumber + ", isPurchasable=" + this.isPurchasable + ", chargedAmount=" + this.chargedAmount + ", type=" + this.type + ", countries=" + this.countries + ", term=" + this.term + ", unitOfMeasure=" + this.unitOfMeasure + ", isSelected=" + this.isSelected + ")"

}
