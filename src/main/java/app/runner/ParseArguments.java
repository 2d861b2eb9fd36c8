/*
 * Value object holding one boolean option for parsing directions responses; equality and hashing
 * depend only on that flag.
 */
package app.runner;

import util.BooleanStringHelper;

public final class ParseArguments {
    public final boolean optimiseDirectionsResponseStructure;

    public ParseArguments(boolean optimiseDirectionsResponseStructure) {
        this.optimiseDirectionsResponseStructure = optimiseDirectionsResponseStructure;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ParseArguments)) {
            return false;
        } else {
            ParseArguments that = (ParseArguments)other;
            return this.optimiseDirectionsResponseStructure == that.optimiseDirectionsResponseStructure;
        }
    }

    public final int hashCode() {
        // Returns 1 for true and 0 for false, so equal objects always share a hash.
        return this.optimiseDirectionsResponseStructure ? 1 : 0;
    }

    public final String toString() {
        // The helper receives the prefix, the flag, and a closing parenthesis.
        return BooleanStringHelper.build(new StringBuilder("ParseArguments(optimiseDirectionsResponseStructure="), this.optimiseDirectionsResponseStructure, ')');
    }
}
