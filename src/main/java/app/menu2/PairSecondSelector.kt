/*
 * Returns a pair's second value cast to CharSequence; null or other types fail.
 */
package app.menu2

class PairSecondSelector : (Pair<*, *>) -> CharSequence{
    override operator fun invoke(pair: Pair<*, *>): CharSequence {
        return pair.second as CharSequence
    }
}
