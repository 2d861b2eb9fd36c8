// Stand-in for Mapbox common's bindgen Expected (com.mapbox.common:common, not served): a value or an error.
package com.mapbox.bindgen;

public class Expected<E, V> {
    public interface Transformer<T, R> {
        R invoke(T input);
    }

    public interface Action<T> {
        void run(T input);
    }

    private final E error;
    private final V value;

    Expected(E error, V value) {
        this.error = error;
        this.value = value;
    }

    public boolean isValue() { return error == null; }

    public boolean isError() { return error != null; }

    public V getValue() { return value; }

    public E getError() { return error; }

    public <R> R fold(Transformer<E, R> errorFun, Transformer<V, R> valueFun) {
        return isError() ? errorFun.invoke(error) : valueFun.invoke(value);
    }

    public Expected<E, V> onValue(Action<V> action) {
        if (isValue()) action.run(value);
        return this;
    }

    public Expected<E, V> onError(Action<E> action) {
        if (isError()) action.run(error);
        return this;
    }

    public <R> Expected<E, R> map(Transformer<V, R> fun) {
        return isValue() ? new Expected<>(null, fun.invoke(value)) : new Expected<>(error, null);
    }
}
