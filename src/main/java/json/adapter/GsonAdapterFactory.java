/*
 * Chooses a Gson type adapter from the requested type's raw class by testing Entity, then Event,
 * then Payload, so the first match wins. Each call builds a fresh adapter bound to the given Gson.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import androidx.room.Entity;
import model.EntityAdapter;
import model.Event;
import model.EventAdapter;
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload;
import model.PayloadAdapter;

/**
 * A {@link TypeAdapterFactory} that supplies the {@link TypeAdapter}s for {@link Entity},
 * {@link Event} and {@link Payload} types.
 */
public final class GsonAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        final Class<? super T> rawType = type.getRawType();

        if (Entity.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new EntityAdapter.Adapter(gson);
        }
        if (Event.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new EventAdapter.Adapter(gson);
        }
        if (Payload.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new PayloadAdapter.Adapter(gson);
        }

        // Returning null tells Gson that this factory does not handle the type, so Gson tries its
        // other factories.
        return null;
    }
}
