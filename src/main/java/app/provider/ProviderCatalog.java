/*
 * Holds two fixed lookup tables that map display names to integer codes: service providers
 * numbered 1 to 21, and retailers numbered 1 to 9. Both maps are built once, when the class loads,
 * through Kotlin's mapOf, and are exposed read-only.
 */
package app.provider;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class ProviderCatalog {
    /**
     * Codes follow declaration order, for example "Other" maps to 1. Keys must stay unique,
     * because mapOf keeps only the last pair for a repeated key.
     */
    public static final Map<String, Integer> satelliteProviders = MapsKt.mapOf(
        new Pair<>("Other", 1),
        new Pair<>("Dish", 2),
        new Pair<>("DIRECTV", 3),
        new Pair<>("Bell TV", 4),
        new Pair<>("Shaw Direct", 5),
        new Pair<>("Eutelsat (SmartLNB)", 6),
        new Pair<>("Speedcast", 7),
        new Pair<>("ViaSat", 8),
        new Pair<>("Hughes", 9),
        new Pair<>("AT&T", 10),
        new Pair<>("Verizon", 11),
        new Pair<>("T-Mobile", 12),
        new Pair<>("Rogers", 13),
        new Pair<>("Telstra", 14),
        new Pair<>("Optus", 15),
        new Pair<>("Vodaphone", 16),
        new Pair<>("Over the Air", 17),
        new Pair<>("Sling TV", 18),
        new Pair<>("Pelrotix", 19),
        new Pair<>("Togo", 20),
        new Pair<>("EpicVue", 21)
    );

    /**
     * The catch-all "Other Dealer" entry comes last, at code 9, and iteration follows this
     * declaration order.
     */
    public static final Map<String, Integer> retailers = MapsKt.mapOf(
        new Pair<>("Home Depot", 1),
        new Pair<>("Costco Wholesale", 2),
        new Pair<>("Camping World", 3),
        new Pair<>("Amazon", 4),
        new Pair<>("Best Buy", 5),
        new Pair<>("Walmart", 6),
        new Pair<>("Solid Signal", 7),
        new Pair<>("Pelrotix.com", 8),
        new Pair<>("Other Dealer", 9)
    );
}
