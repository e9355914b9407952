/*
 * Pairs a key and value as a Map.Entry, compared by both.
 */
package eu.brilavel.quizpatente.extensions

private data class MyMapEntry<K, V>(
        override val key : K,
        override val value : V
) : Map.Entry<K, V>
