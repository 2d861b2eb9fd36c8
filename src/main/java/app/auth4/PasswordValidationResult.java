/*
 * Holds one boolean per password rule check plus isRepeatEquals, and reports whether all five rule
 * checks pass. Both shorter constructors funnel into the six-argument one, and the mask form
 * clears chosen checks and fixes isRepeatEquals at false. equals compares all six flags, and
 * hashCode and toString take them in the same field order.
 */
package app.auth4;

import util.BooleanHashHelper;
import util.BooleanStringHelper;

public final class PasswordValidationResult {
    public final boolean isMinimalLength;
    public final boolean containsLowercase;
    public final boolean containsUppercase;
    public final boolean containsNumber;
    public final boolean containsSymbol;
    public final boolean isRepeatEquals;

    /**
     * Every flag is false, so meetsRequirements returns false.
     */
    public PasswordValidationResult() {
        this(false, false, false, false, false, false);
    }

    // Each set bit of defaultsMask leaves the matching argument at false; isRepeatEquals is always false
    public PasswordValidationResult(boolean isMinimalLength, boolean containsLowercase, boolean containsUppercase, boolean containsNumber, boolean containsSymbol, int defaultsMask) {
        // Example: defaultsMask 5 (bits 1 and 4) forces isMinimalLength and containsUppercase to
        // false and passes the other three checks through unchanged.
        this((defaultsMask & 1) != 0 ? false : isMinimalLength, (defaultsMask & 2) != 0 ? false : containsLowercase,
                (defaultsMask & 4) != 0 ? false : containsUppercase, (defaultsMask & 8) != 0 ? false : containsNumber,
                (defaultsMask & 0x10) != 0 ? false : containsSymbol, false);
    }

    public PasswordValidationResult(boolean isMinimalLength, boolean containsLowercase, boolean containsUppercase, boolean containsNumber, boolean containsSymbol, boolean isRepeatEquals) {
        this.isMinimalLength = isMinimalLength;
        this.containsLowercase = containsLowercase;
        this.containsUppercase = containsUppercase;
        this.containsNumber = containsNumber;
        this.containsSymbol = containsSymbol;
        this.isRepeatEquals = isRepeatEquals;
    }

    /**
     * True only when all five rule checks hold; isRepeatEquals has no effect on the result.
     */
    public boolean meetsRequirements(){
        return isMinimalLength && containsLowercase && containsUppercase && containsNumber && containsSymbol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PasswordValidationResult)) {
            return false;
        }
        PasswordValidationResult that = (PasswordValidationResult) o;
        if (isMinimalLength != that.isMinimalLength) {
            return false;
        }
        if (containsLowercase != that.containsLowercase) {
            return false;
        }
        if (containsUppercase != that.containsUppercase) {
            return false;
        }
        if (containsNumber != that.containsNumber) {
            return false;
        }
        if (containsSymbol != that.containsSymbol) {
            return false;
        }
        // isRepeatEquals counts here although meetsRequirements ignores it, so two results that
        // both pass can still be unequal.
        return isRepeatEquals == that.isRepeatEquals;
    }

    @Override
    public int hashCode() {
        // Starts from the first flag times 31 and folds the next four through BooleanHashHelper
        // with multiplier 31; isRepeatEquals is added last with no further multiply.
        int result = Boolean.hashCode(isMinimalLength) * 31;
        result = BooleanHashHelper.combine(containsLowercase, result, 31);
        result = BooleanHashHelper.combine(containsUppercase, result, 31);
        result = BooleanHashHelper.combine(containsNumber, result, 31);
        result = BooleanHashHelper.combine(containsSymbol, result, 31);
        return Boolean.hashCode(isRepeatEquals) + result;
    }

    @Override
    public String toString() {
        // The final flag and the closing parenthesis are appended through BooleanStringHelper
        // rather than by the chain.
        return BooleanStringHelper.build(new StringBuilder("PasswordValidationResult(isMinimalLength=").append(isMinimalLength)
                .append(", containsLowercase=").append(containsLowercase).append(", containsUppercase=").append(containsUppercase)
                .append(", containsNumber=").append(containsNumber).append(", containsSymbol=").append(containsSymbol).append(", isRepeatEquals="),
                isRepeatEquals, ')');
    }
}
