/*
 * Rebuilds a default string set and a map from keys to string sets out of the JSON array carried
 * by the dialog found for the current name. load looks up that dialog, resets both static fields,
 * then walks the array, keeping elements that have both "key" and "value" and converting each
 * value array to a set. The entry whose key is "_MTSDK_Default_" becomes defaultKeys, and every
 * other entry goes into keyMap. A JSON error inside the loop is swallowed, and any other throwable
 * is reported to CrashGuard.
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

public final class RemoteSetLoader {
    public static final RemoteSetLoader instance = new RemoteSetLoader();
    public static boolean enabled = false;
    public static HashSet<String> defaultKeys = new HashSet<>();
    public static HashMap keyMap = new HashMap();

    public final void load() {
        if (!CrashGuard.isDisabled(this)) {
            try {
                LoadingDialog settings = FinderType.findDialog(NameChangedAction.currentName(), false);
                if (settings != null) {
                    try {
                        // Both fields are reset before parsing starts. Once the dialog is found,
                        // an absent or empty array leaves an empty set and map. A JSON error
                        // partway leaves only the entries read before it.
                        defaultKeys = new HashSet<>();
                        keyMap = new HashMap();
                        JSONArray array = settings.setData;
                        if (array != null && array.length() != 0) {
                            int limit = array.length();
                            for (int i = 0; i < limit; i++) {
                                JSONObject object = array.getJSONObject(i);
                                if (object.has("key") && object.has("value")) {
                                    String key = object.getString("key");
                                    JSONArray valueArray = object.getJSONArray("value");
                                    if (key != null && valueArray != null) {
                                        HashSet<String> set = ScrollChangeListener.toStringSet(valueArray);
                                        if (set != null) {
                                            // The default entry replaces the default set; all others go into the map.
                                            if (key.equals("_MTSDK_Default_")) {
                                                defaultKeys = set;
                                            } else {
                                                // A repeated key overwrites the earlier set, so the
                                                // last occurrence in the array wins; the same is
                                                // true when the default key appears more than once.
                                                keyMap.put(key, set);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable throwable) {
                CrashGuard.report(this, throwable);
            }
        }
    }
}
