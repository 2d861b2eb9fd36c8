/*
 * Holds fixed lookup tables, built once when the class is first initialized, that turn raw values
 * into display strings and enum constants. A provider id, written as a decimal string, leads to a
 * short code and, separately, to a display label. That label is the key into the provider-enum
 * table, so an id resolves to a Provider in two steps: first receiverModelLabels, then
 * providerByLabel. Two more tables turn security labels into APSecurityType values and integer
 * status codes into status text. Every lookup is an exact-key Map.get, so an absent key gives null
 * rather than a default.
 */
package fensario.firmware;

import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType;
import com.pelrotix.WDAL.devices.fensario.types.enums.Provider;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Has only static fields, each filled either by its own initializer or by the static block below,
 * so every table is complete before other code can read it.
 */
public final class FensarioTables {
    /**
     * Keys are case- and space-sensitive labels: "WPA2 Mixed" finds WPA2Mixed, while "wpa2 mixed"
     * or "WPA2Mixed" finds nothing and get returns null.
     */
    public static final Map<String, APSecurityType> securityTypeByLabel = MapsKt.mapOf(new Pair("Open", APSecurityType.Open), new Pair("WEP", APSecurityType.WEP), new Pair("WPA", APSecurityType.WPA), new Pair("WPA2", APSecurityType.WPA2), new Pair("WPA2 Mixed", APSecurityType.WPA2Mixed), new Pair("WPA2 AES", APSecurityType.WPA2AES));
    /**
     * Keyed by the id as a decimal string, so a caller holding an int must convert it first:
     * get(12) on this Map<String, String> returns null, while get("12") gives "SK2DISH WA".
     */
    public static final Map<String, String> receiverModelCodes;
    /**
     * Shares its 17 keys with receiverModelCodes, and its 17 values are exactly the keys of
     * providerByLabel, which is what lets an id resolve to a Provider.
     */
    public static final Map<String, String> receiverModelLabels;
    /**
     * Second step of the chain. For id "8", receiverModelLabels gives "Shaw (T1)" and this table
     * gives Provider.samStarChoice, while id "13" gives "Shaw" and Provider.shaw. The "(T1)"
     * suffix is therefore part of the key and must match character for character.
     */
    public static final Map<String, Provider> providerByLabel;
    /**
     * Keys are the consecutive integers 4096 through 4158, one entry per code, so any code outside
     * that range returns null; a boxed Long of the same value also misses, because only Integer
     * keys are stored.
     */
    public static final Map<Integer, String> oduStatusMessages;

    static {
        // Provider id -> provider code
        Pair[] codePairs = new Pair[17];
        // The first five entries, ids 12, 13, 14, 16 and 17, carry the SK2 prefix and the rest
        // carry SK1; the same five ids are the ones whose labels in the next table lack the "(T1)"
        // suffix.
        Pair pair = new Pair("12", "SK2DISH WA");
        codePairs[0] = pair;
        Pair pair2 = new Pair("13", "SK2SHAW");
        codePairs[1] = pair2;
        Pair pair3 = new Pair("14", "SK2SWM3");
        codePairs[2] = pair3;
        Pair pair4 = new Pair("16", "SK2DISH EA");
        codePairs[3] = pair4;
        Pair pair5 = new Pair("17", "SK2BELL");
        codePairs[4] = pair5;
        Pair pair6 = new Pair("0", "SK1NONE");
        codePairs[5] = pair6;
        Pair pair7 = new Pair("1", "SK1DISH500)");
        codePairs[6] = pair7;
        Pair pair8 = new Pair("2", "SK1DISH1000");
        codePairs[7] = pair8;
        Pair pair9 = new Pair("3", "SK1TRIPLE");
        codePairs[8] = pair9;
        Pair pair10 = new Pair("4", "SK1SLIMLINE)");
        codePairs[9] = pair10;
        Pair pair11 = new Pair("6", "SK1VUD500");
        codePairs[10] = pair11;
        Pair pair12 = new Pair("7", "SK1VUD1000");
        codePairs[11] = pair12;
        Pair pair13 = new Pair("8", "SK1SHAW");
        codePairs[12] = pair13;
        Pair pair14 = new Pair("10", "SK1SWM3");
        codePairs[13] = pair14;
        Pair pair15 = new Pair("11", "SK1SWM5");
        codePairs[14] = pair15;
        Pair pair16 = new Pair("18", "SK1DISH1000LG");
        codePairs[15] = pair16;
        Pair pair17 = new Pair("23", "SK1VUD1000LG");
        codePairs[16] = pair17;
        // The array length of 17 has to match the number of slots filled above. Adding an id means
        // growing this array and the two below, with a matching label and provider row in each. A
        // repeated id would leave mapOf keeping only the later value, without any error.
        receiverModelCodes = MapsKt.mapOf(codePairs);
        // Provider id -> display label
        Pair[] labelPairs = new Pair[17];
        // Listed in the same id order as the codes table; ids absent from both, such as 5, 9, 15
        // and 19 to 22, have no code, label or provider.
        Pair pair18 = new Pair("12", "Dish Western Arc");
        labelPairs[0] = pair18;
        Pair pair19 = new Pair("13", "Shaw");
        labelPairs[1] = pair19;
        Pair pair20 = new Pair("14", "DirecTV SWM3");
        labelPairs[2] = pair20;
        Pair pair21 = new Pair("16", "Dish Eastern Arc");
        labelPairs[3] = pair21;
        Pair pair22 = new Pair("17", "Bell");
        labelPairs[4] = pair22;
        Pair pair23 = new Pair("0", "None (T1)");
        labelPairs[5] = pair23;
        Pair pair24 = new Pair("1", "Dish 500 (T1)");
        labelPairs[6] = pair24;
        Pair pair25 = new Pair("2", "Dish 1000 (T1)");
        labelPairs[7] = pair25;
        Pair pair26 = new Pair("3", "DirecTV Triple (T1)");
        labelPairs[8] = pair26;
        Pair pair27 = new Pair("4", "DirecTV Slimline (T1)");
        labelPairs[9] = pair27;
        Pair pair28 = new Pair("6", "ExpressVU D500 (T1)");
        labelPairs[10] = pair28;
        Pair pair29 = new Pair("7", "ExpressVU D1000 (T1)");
        labelPairs[11] = pair29;
        Pair pair30 = new Pair("8", "Shaw (T1)");
        labelPairs[12] = pair30;
        Pair pair31 = new Pair("10", "DirecTV SWM3 (T1)");
        labelPairs[13] = pair31;
        Pair pair32 = new Pair("11", "DirecTV SWM5 (T1)");
        labelPairs[14] = pair32;
        Pair pair33 = new Pair("18", "Dish 1000 LG (T1)");
        labelPairs[15] = pair33;
        Pair pair34 = new Pair("23", "ExpressVU D1000 LG (T1)");
        labelPairs[16] = pair34;
        receiverModelLabels = MapsKt.mapOf(labelPairs);
        // Display label -> provider
        Pair[] providerPairs = new Pair[17];
        // Ordered by label rather than by id, so the first five rows differ in order from the two
        // tables above; this affects only iteration order, not get.
        Pair pair35 = new Pair("Dish Western Arc", Provider.dishWesternArc);
        providerPairs[0] = pair35;
        Pair pair36 = new Pair("Dish Eastern Arc", Provider.dishEasternArc);
        providerPairs[1] = pair36;
        Pair pair37 = new Pair("Shaw", Provider.shaw);
        providerPairs[2] = pair37;
        Pair pair38 = new Pair("Bell", Provider.bellTv);
        providerPairs[3] = pair38;
        Pair pair39 = new Pair("DirecTV SWM3", Provider.directTvSwm3);
        providerPairs[4] = pair39;
        Pair pair40 = new Pair("None (T1)", Provider.samNone);
        providerPairs[5] = pair40;
        Pair pair41 = new Pair("Dish 500 (T1)", Provider.samDish500);
        providerPairs[6] = pair41;
        Pair pair42 = new Pair("Dish 1000 (T1)", Provider.samDish1000);
        providerPairs[7] = pair42;
        Pair pair43 = new Pair("DirecTV Triple (T1)", Provider.samDirecTvTriple);
        providerPairs[8] = pair43;
        Pair pair44 = new Pair("DirecTV Slimline (T1)", Provider.samDirecTvSlimline);
        providerPairs[9] = pair44;
        Pair pair45 = new Pair("ExpressVU D500 (T1)", Provider.samExpressVUD500);
        providerPairs[10] = pair45;
        Pair pair46 = new Pair("ExpressVU D1000 (T1)", Provider.samExpressVUD1000);
        providerPairs[11] = pair46;
        // The constant's name differs from the label's wording here, so callers must pass the
        // label text exactly as receiverModelLabels holds it, not a form derived from the enum
        // name.
        Pair pair47 = new Pair("Shaw (T1)", Provider.samStarChoice);
        providerPairs[12] = pair47;
        Pair pair48 = new Pair("DirecTV SWM3 (T1)", Provider.samDirecTvSwm3);
        providerPairs[13] = pair48;
        Pair pair49 = new Pair("DirecTV SWM5 (T1)", Provider.samDirecTvSwm5);
        providerPairs[14] = pair49;
        Pair pair50 = new Pair("Dish 1000 LG (T1)", Provider.samDish1000LG);
        providerPairs[15] = pair50;
        Pair pair51 = new Pair("ExpressVU D1000 LG (T1)", Provider.samExpressVuD1000LG);
        providerPairs[16] = pair51;
        // Built after receiverModelLabels, but the code here does not check that every label there
        // has a provider. A label edited in only one of the two tables would make the id resolve
        // to a label and then to null.
        providerByLabel = MapsKt.mapOf(providerPairs);
        // Status code -> status message
        Pair[] statusPairs = new Pair[63];
        // Codes rise by one per entry, so statusPairs[i] holds code 4096 + i; for example, index
        // 28 is 4124, "No ODU Found". Keeping that pattern makes a missing or duplicated row easy
        // to spot.
        Pair pair52 = new Pair(4096, "ODU Power Up");
        statusPairs[0] = pair52;
        Pair pair53 = new Pair(4097, "ODU Booting");
        statusPairs[1] = pair53;
        Pair pair54 = new Pair(4098, "ODU Connect");
        statusPairs[2] = pair54;
        Pair pair55 = new Pair(4099, "Connecting");
        statusPairs[3] = pair55;
        Pair pair56 = new Pair(4100, "Get Antenna");
        statusPairs[4] = pair56;
        Pair pair57 = new Pair(4101, "ODU User Powered Off");
        statusPairs[5] = pair57;
        Pair pair58 = new Pair(4102, "ODU User Powered On");
        statusPairs[6] = pair58;
        Pair pair59 = new Pair(4103, "<--ODU Powered Off");
        statusPairs[7] = pair59;
        Pair pair60 = new Pair(4104, "ODU Power Down");
        statusPairs[8] = pair60;
        Pair pair61 = new Pair(4105, "<ODU Power Down");
        statusPairs[9] = pair61;
        Pair pair62 = new Pair(4106, "Get Antenna Type");
        statusPairs[10] = pair62;
        // Codes 4107, 4108 and 4109 all show "Search", so the text alone does not tell these
        // states apart; callers that need the exact state must keep the number.
        Pair pair63 = new Pair(4107, "Search");
        statusPairs[11] = pair63;
        Pair pair64 = new Pair(4108, "Search");
        statusPairs[12] = pair64;
        Pair pair65 = new Pair(4109, "Search");
        statusPairs[13] = pair65;
        // Entries shown as "--" (4110 to 4112, 4139 and 4154) still occupy their codes, so a
        // lookup for them returns the dash text rather than null.
        Pair pair66 = new Pair(4110, "--");
        statusPairs[14] = pair66;
        Pair pair67 = new Pair(4111, "--");
        statusPairs[15] = pair67;
        Pair pair68 = new Pair(4112, "--");
        statusPairs[16] = pair68;
        Pair pair69 = new Pair(4113, "Stow Power Down");
        statusPairs[17] = pair69;
        Pair pair70 = new Pair(4114, "Stow Wait");
        statusPairs[18] = pair70;
        Pair pair71 = new Pair(4115, "Stow Power Up");
        statusPairs[19] = pair71;
        Pair pair72 = new Pair(4116, "Stow Wait");
        statusPairs[20] = pair72;
        Pair pair73 = new Pair(4117, "Stow Issued");
        statusPairs[21] = pair73;
        Pair pair74 = new Pair(4118, "Stow");
        statusPairs[22] = pair74;
        Pair pair75 = new Pair(4119, "Stow");
        statusPairs[23] = pair75;
        Pair pair76 = new Pair(4120, "Stowed");
        statusPairs[24] = pair76;
        Pair pair77 = new Pair(4121, "Raise Antenna");
        statusPairs[25] = pair77;
        Pair pair78 = new Pair(4122, "<Raise Antenna>");
        statusPairs[26] = pair78;
        Pair pair79 = new Pair(4123, "Antenna Raised");
        statusPairs[27] = pair79;
        Pair pair80 = new Pair(4124, "No ODU Found");
        statusPairs[28] = pair80;
        Pair pair81 = new Pair(4125, "No ODU Comms");
        statusPairs[29] = pair81;
        Pair pair82 = new Pair(4126, "System Needs Configured");
        statusPairs[30] = pair82;
        Pair pair83 = new Pair(4127, "Not Stowed");
        statusPairs[31] = pair83;
        Pair pair84 = new Pair(4128, "Check Stow");
        statusPairs[32] = pair84;
        Pair pair85 = new Pair(4129, "<Check Stow>");
        statusPairs[33] = pair85;
        // Repeats the text of 4127. "Stow Wait" at 4114 and 4116 and "Stow" at 4118, 4119 and 4137
        // repeat in the same way, so one message can stand for several codes and cannot be mapped
        // back to a single one.
        Pair pair86 = new Pair(4130, "Not Stowed");
        statusPairs[34] = pair86;
        Pair pair87 = new Pair(4131, "Press 'Search'");
        statusPairs[35] = pair87;
        Pair pair88 = new Pair(4132, "Not Raised");
        statusPairs[36] = pair88;
        Pair pair89 = new Pair(4133, "Command Aborted");
        statusPairs[37] = pair89;
        Pair pair90 = new Pair(4134, "Command Rejected");
        statusPairs[38] = pair90;
        Pair pair91 = new Pair(4135, "Command Timeout");
        statusPairs[39] = pair91;
        Pair pair92 = new Pair(4136, "Search Complete");
        statusPairs[40] = pair92;
        Pair pair93 = new Pair(4137, "Stow");
        statusPairs[41] = pair93;
        Pair pair94 = new Pair(4138, "Stow State ?");
        statusPairs[42] = pair94;
        Pair pair95 = new Pair(4139, "--");
        statusPairs[43] = pair95;
        Pair pair96 = new Pair(4140, "Home EL");
        statusPairs[44] = pair96;
        Pair pair97 = new Pair(4141, "Home EL Wait");
        statusPairs[45] = pair97;
        Pair pair98 = new Pair(4142, "EL Homed");
        statusPairs[46] = pair98;
        Pair pair99 = new Pair(4143, "EL Not Homed");
        statusPairs[47] = pair99;
        Pair pair100 = new Pair(4144, "Lower Antenna");
        statusPairs[48] = pair100;
        Pair pair101 = new Pair(4145, "<Lower Antenna>");
        statusPairs[49] = pair101;
        Pair pair102 = new Pair(4146, "Antenna Lowered");
        statusPairs[50] = pair102;
        Pair pair103 = new Pair(4147, "Antenna Not Lowered");
        statusPairs[51] = pair103;
        Pair pair104 = new Pair(4148, "ODU Download");
        statusPairs[52] = pair104;
        Pair pair105 = new Pair(4149, "ODU Check Download");
        statusPairs[53] = pair105;
        Pair pair106 = new Pair(4150, "MFG Test Mode");
        statusPairs[54] = pair106;
        Pair pair107 = new Pair(4151, "Factory Reset");
        statusPairs[55] = pair107;
        Pair pair108 = new Pair(4152, "Hold Power");
        statusPairs[56] = pair108;
        Pair pair109 = new Pair(4153, "Aborted");
        statusPairs[57] = pair109;
        Pair pair110 = new Pair(4154, "--");
        statusPairs[58] = pair110;
        Pair pair111 = new Pair(4155, "IDU Download");
        statusPairs[59] = pair111;
        Pair pair112 = new Pair(4156, "Hold Search");
        statusPairs[60] = pair112;
        Pair pair113 = new Pair(4157, "Hold Stow");
        statusPairs[61] = pair113;
        Pair pair114 = new Pair(4158, "Power Mode Menu Entered");
        statusPairs[62] = pair114;
        // Sized 63 for codes 4096 to 4158 inclusive, so extending the range past 4158 needs a
        // larger array as well as new rows.
        oduStatusMessages = MapsKt.mapOf(statusPairs);
    }
}
