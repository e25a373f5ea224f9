package pro.nortatix.mediaplayer.data

/** Ascending by the Pair's first value (a Long) */
class PrefsStoreGetFavoritesInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as Pair<*, *>).first as Long?, (b as Pair<*, *>).first as Long?)
}
