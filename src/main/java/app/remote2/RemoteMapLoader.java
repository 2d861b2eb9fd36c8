/*
 * Rebuilds a static map from string keys to string sets out of the JSON array carried by the
 * dialog found for the current name. load looks up that dialog, walks each array element, keeps
 * elements that have both "key" and "value", converts each value array to a set and then publishes
 * the new map in one assignment. Any throwable that escapes the lookup is reported to CrashGuard
 * instead of being thrown.
 */
package app.remote2;

import sdk.NameChangedAction;

import app.tasks3.FinderType;
import app.tasks3.LoadingDialog;
import app.tasks3.ScrollChangeListener;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import crash.CrashGuard;

public final class RemoteMapLoader {
    public static final RemoteMapLoader instance = new RemoteMapLoader();
    public static boolean enabled = false;
    /**
     * load assigns a new map here instead of changing the old one, so a map a caller already holds
     * is not altered by a reload.
     */
    public static HashMap valuesByKey = new HashMap();

    public final void load() {
        // When CrashGuard has disabled this instance, load returns without doing anything.
        if (!CrashGuard.isDisabled(this)) {
            try {
                LoadingDialog settings = FinderType.findDialog(NameChangedAction.currentName(), false);
                if (settings != null) {
                    try {
                        // The map is replaced only after parsing completes. A missing dialog or a
                        // JSON error partway keeps the old map.
                        HashMap map = new HashMap();
                        JSONArray array = settings.mapData;
                        // A null or empty array still publishes an empty map.
                        if (array != null && array.length() != 0) {
                            int limit = array.length();
                            for (int i = 0; i < limit; i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Elements missing either field are skipped; a "value" that is not
                                // an array makes getJSONArray throw, which ends the parse before
                                // the new map is published.
                                if (object.has("key") && object.has("value")) {
                                    String key = object.getString("key");
                                    JSONArray valueArray = object.getJSONArray("value");
                                    if (key != null) {
                                        HashSet set = ScrollChangeListener.toStringSet(valueArray);
                                        // A null set from the converter drops only this entry.
                                        if (set != null) {
                                            map.put(key, set);
                                        }
                                    }
                                }
                            }
                        }
                        valuesByKey = map;
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable throwable) {
                CrashGuard.report(this, throwable);
            }
        }
    }
}
