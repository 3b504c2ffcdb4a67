package rallezo

/**
 * Looks up [key] through an invariant view of the map, falling back to [defaultValue].
 */
@SinceKotlin("1.2")
public inline fun <K, V> Map<out K, V>.getOrDefaultCompat(
    key: K,
    defaultValue: V
): V =
    (this as Map<K, V>).getOrDefault(
        key,
        defaultValue
    )

/**
 * Removes [key] only while it is mapped to [value].
 */
@SinceKotlin("1.2")
public inline fun <K, V> MutableMap<out K, out V>.removeIfMatches(
    key: K,
    value: V
): Boolean =
    (this as MutableMap<K, V>).remove(
        key,
        value
    )
