package kotlin.reflect.jvm.internal.impl.protobuf;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A map optimized for storing small sorted lists of entries. The entries are stored in a list in
 * which the position of each entry corresponds to the key's sort order. As with all sorted maps,
 * the keys must implement {@link Comparable}.
 *
 * <p>The list holds at most {@code a} entries. If more entries are put into the map, the entries
 * beyond that size are stored in a separate overflow map. The iteration order of the entry set is
 * still the sort order of the keys.
 */
public class d_2<K extends Comparable<K>, V> extends AbstractMap<K, V> {
	public static final int x;
	public boolean r;
	public volatile d_2<K, V>.d_3 w;
	public final int a;
	public List<d_2<K, V>.b_2> d;
	public Map<K, V> g;

	static {
		x = 0;
	}

	public d_2(int arraySize) {
		a = arraySize;
		d = Collections.emptyList();
		g = Collections.emptyMap();
	}

	/**
	 * Binary search over the entry list. Returns the index of the key, or
	 * -(insertion point + 1) if it is not in the list.
	 */
	public final int b(K searchKey) {
		int low = 0;
		int high = d.size() - 1;

		// Maps filled in key order can be answered by looking at the last entry only.
		if (high >= 0) {
			int cmp = searchKey.compareTo(d.get(high).a);
			if (cmp > 0) {
				return -(high + 2);
			}
			if (cmp == 0) {
				return high;
			}
		}

		while (low <= high) {
			int mid = (low + high) / 2;
			int cmp = searchKey.compareTo(d.get(mid).a);
			if (cmp < 0) {
				high = mid - 1;
			} else if (cmp > 0) {
				low = mid + 1;
			} else {
				return mid;
			}
		}
		return -(low + 1);
	}

	/**
	 * Throws an {@link UnsupportedOperationException} if the map has been made immutable.
	 */
	public final void c() {
		if (r) {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public final void clear() {
		c();
		if (!d.isEmpty()) {
			d.clear();
		}
		if (!g.isEmpty()) {
			g.clear();
		}
	}

	@Override
	public final boolean containsKey(Object obj) {
		Comparable key = (Comparable) obj;
		return b((K) key) >= 0 || g.containsKey(key);
	}

	public final Iterable<Map.Entry<K, V>> e() {
		return g.isEmpty() ? (Iterable<Map.Entry<K, V>>) (Iterable) a_2.b : g.entrySet();
	}

	@Override
	public final Set<Map.Entry<K, V>> entrySet() {
		if (w == null) {
			w = new d_3();
		}
		return w;
	}

	/**
	 * Makes sure that the overflow map is a mutable sorted map, and returns it.
	 */
	public final SortedMap<K, V> f() {
		c();
		if (g.isEmpty() && !(g instanceof TreeMap)) {
			g = new TreeMap<>();
		}
		return (SortedMap) g;
	}

	@Override
	public final V put(K key, V value) {
		c();
		int index = b(key);
		if (index >= 0) {
			return d.get(index).setValue(value);
		}
		c();
		if (d.isEmpty() && !(d instanceof ArrayList)) {
			d = new ArrayList<>(a);
		}
		int insertionPoint = -(index + 1);
		if (insertionPoint >= a) {
			return f().put(key, value);
		}
		// A full list moves its last entry into the overflow map.
		if (d.size() == a) {
			b_2 lastEntry = d.remove(a - 1);
			f().put(lastEntry.a, lastEntry.d);
		}
		d.add(insertionPoint, new b_2(key, value));
		return null;
	}

	@Override
	public final V get(Object obj) {
		Comparable key = (Comparable) obj;
		int index = b((K) key);
		if (index >= 0) {
			return d.get(index).d;
		}
		return g.get(key);
	}

	/**
	 * Removes the list entry at the given index and refills the list with the smallest
	 * overflow entry, if there is one.
	 */
	public final V h(int index) {
		c();
		V value = d.remove(index).d;
		if (!g.isEmpty()) {
			Iterator<Map.Entry<K, V>> iterator = f().entrySet().iterator();
			Map.Entry<K, V> entry = iterator.next();
			d.add(new b_2(entry.getKey(), entry.getValue()));
			iterator.remove();
		}
		return value;
	}

	@Override
	public final V remove(Object obj) {
		c();
		Comparable key = (Comparable) obj;
		int index = b((K) key);
		if (index >= 0) {
			return h(index);
		}
		if (g.isEmpty()) {
			return null;
		}
		return g.remove(key);
	}

	@Override
	public final int size() {
		int listSize = d.size();
		return g.size() + listSize;
	}

	/**
	 * Empty iterator and iterable used while the overflow map is empty.
	 */
	public static final class a_2 {
		public static final Iterator<Object> a = new Iterator<Object>() {
			@Override
			public final boolean hasNext() {
				return false;
			}

			@Override
			public final Object next() {
				throw new NoSuchElementException();
			}

			@Override
			public final void remove() {
				throw new UnsupportedOperationException();
			}
		};
		public static final Iterable<Object> b = new Iterable<Object>() {
			@Override
			public final Iterator<Object> iterator() {
				return a_2.a;
			}
		};
	}

	/**
	 * Iterates over the list entries first, then over the overflow entries.
	 */
	public final class c_2 implements Iterator {
		public boolean d;
		public Iterator<Map.Entry<K, V>> g;
		public int a = -1;

		public final Iterator<Map.Entry<K, V>> a() {
			if (g == null) {
				g = d_2.this.g.entrySet().iterator();
			}
			return g;
		}

		@Override
		public final boolean hasNext() {
			return a + 1 < d_2.this.d.size() || a().hasNext();
		}

		@Override
		public final Object next() {
			d = true;
			int position = ++a;
			d_2<K, V> map = d_2.this;
			return position < map.d.size() ? (Map.Entry) map.d.get(a) : (Map.Entry) a().next();
		}

		@Override
		public final void remove() {
			if (!d) {
				throw new IllegalStateException("remove() was called before next()");
			}
			d = false;
			int x = d_2.x;
			d_2<K, V> map = d_2.this;
			map.c();
			if (a < map.d.size()) {
				map.h(a--);
			} else {
				a().remove();
			}
		}
	}

	public final class d_3 extends AbstractSet {
		@Override
		public final boolean add(Object obj) {
			Map.Entry entry = (Map.Entry) obj;
			boolean added;
			if (!contains(entry)) {
				Comparable key = (Comparable) entry.getKey();
				Object value = entry.getValue();
				d_2.this.put((K) key, (V) value);
				added = true;
			} else {
				added = false;
			}
			return added;
		}

		@Override
		public final void clear() {
			d_2.this.clear();
		}

		@Override
		public final boolean contains(Object obj) {
			Map.Entry entry = (Map.Entry) obj;
			Object key = entry.getKey();
			V existing = d_2.this.get(key);
			Object value = entry.getValue();
			return existing == value || existing != null && existing.equals(value);
		}

		@Override
		public final Iterator<Map.Entry<K, V>> iterator() {
			return new c_2();
		}

		@Override
		public final boolean remove(Object obj) {
			Map.Entry entry = (Map.Entry) obj;
			if (contains(entry)) {
				d_2.this.remove(entry.getKey());
				return true;
			}
			return false;
		}

		@Override
		public final int size() {
			return d_2.this.size();
		}
	}

	public final class b_2 implements Comparable, Map.Entry<K, V> {
		public final K a;
		public V d;

		public b_2(K key, V value) {
			a = key;
			d = value;
		}

		public b_2() {
			throw null;
		}

		@Override
		public final int compareTo(Object obj) {
			K otherKey = ((b_2) obj).a;
			return a.compareTo(otherKey);
		}

		@Override
		public final boolean equals(Object obj) {
			boolean same = true;
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Map.Entry)) {
				return false;
			}
			Map.Entry entry = (Map.Entry) obj;
			Object otherKey = entry.getKey();
			Comparable key = a;
			if (key == null ? otherKey == null : key.equals(otherKey)) {
				V value = d;
				Object otherValue = entry.getValue();
				if (value == null ? otherValue == null : value.equals(otherValue)) {
					return same;
				}
			}
			return false;
		}

		@Override
		public final K getKey() {
			return a;
		}

		@Override
		public final V getValue() {
			return d;
		}

		@Override
		public final int hashCode() {
			Comparable key = a;
			int keyHash = key == null ? 0 : key.hashCode();
			V value = d;
			return keyHash ^ (value != null ? value.hashCode() : 0);
		}

		@Override
		public final V setValue(V newValue) {
			int x = d_2.x;
			d_2.this.c();
			V oldValue = d;
			d = newValue;
			return oldValue;
		}

		@Override
		public final String toString() {
			String keyText = String.valueOf(a);
			String valueText = String.valueOf(d);
			int length = keyText.length() + 1;
			int capacity = valueText.length() + length;
			return new StringBuilder(capacity).append(keyText).append("=").append(valueText).toString();
		}
	}
}
