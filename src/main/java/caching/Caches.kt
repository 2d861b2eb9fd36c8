package caching

/** The bounded cache the font loader keeps its successful loads in: androidx.collection's LruCache. */
typealias BoundedCache<K, V> = androidx.collection.LruCache<K, V>

/** The unbounded map the font loader keeps its failed loads in: androidx.collection's SimpleArrayMap. */
typealias SimpleCache<K, V> = androidx.collection.SimpleArrayMap<K, V>
