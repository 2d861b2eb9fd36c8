/*
 * Lists 51 constants, the fifty US states plus Puerto Rico, each pairing a two-letter postal code
 * with a string resource id for its display name. Callers read getCode and getStateName, and
 * getEntries exposes the constants in declaration order.
 */
package app.dropdown;

import com.pelrotix.halo.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UsState {
    AL("AL", R.string.alabama),
    AK("AK", R.string.alaska),
    AZ("AZ", R.string.arizona),
    AR("AR", R.string.arkansas),
    CA("CA", R.string.california),
    CO("CO", R.string.colorado),
    CT("CT", R.string.connecticut),
    DE("DE", R.string.delaware),
    FL("FL", R.string.florida),
    /**
     * Unlike the other entries, this resource name is not just the state name: it is
     * georgia_state.
     */
    GA("GA", R.string.georgia_state),
    HI("HI", R.string.hawaii),
    ID("ID", R.string.idaho),
    IL("IL", R.string.illinois),
    IN("IN", R.string.indiana),
    IA("IA", R.string.iowa),
    KS("KS", R.string.kansas),
    KY("KY", R.string.kentucky),
    LA("LA", R.string.louisiana),
    ME("ME", R.string.maine),
    MD("MD", R.string.maryland),
    MA("MA", R.string.massachusetts),
    MI("MI", R.string.michigan),
    MN("MN", R.string.minnesota),
    MS("MS", R.string.mississippi),
    MO("MO", R.string.missouri),
    MT("MT", R.string.montana),
    NE("NE", R.string.nebraska),
    NV("NV", R.string.nevada),
    NH("NH", R.string.new_hampshire),
    NJ("NJ", R.string.new_jersey),
    NM("NM", R.string.new_mexico),
    NY("NY", R.string.new_york),
    NC("NC", R.string.north_carolina),
    ND("ND", R.string.north_dakota),
    OH("OH", R.string.ohio),
    OK("OK", R.string.oklahoma),
    OR("OR", R.string.oregon),
    PA("PA", R.string.pennsylvania),
    /**
     * Entries are ordered by display name, so Puerto Rico falls between Pennsylvania and Rhode
     * Island; ordinal and getEntries follow this order.
     */
    PR("PR", R.string.puerto_rico),
    RI("RI", R.string.rhode_island),
    SC("SC", R.string.south_carolina),
    SD("SD", R.string.south_dakota),
    TN("TN", R.string.tennessee),
    TX("TX", R.string.texas),
    UT("UT", R.string.utah),
    VT("VT", R.string.vermont),
    VA("VA", R.string.virginia),
    WA("WA", R.string.washington),
    WV("WV", R.string.west_virginia),
    WI("WI", R.string.wisconsin),
    WY("WY", R.string.wyoming);

    /**
     * Built once at class initialization from values(), so getEntries returns the same list on
     * every call rather than the fresh array copy values() makes.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The postal abbreviation, equal to the constant's own name for every entry.
     */
    private final String code;
    /**
     * A string resource id, not text; it must be resolved through resources before display.
     */
    private final int stateName;

    UsState(String code, int stateName) {
        this.code = code;
        this.stateName = stateName;
    }

    public static EnumEntries<UsState> getEntries() {
        return ENTRIES;
    }

    public final String getCode() {
        return this.code;
    }

    public final int getStateName() {
        return this.stateName;
    }
}
