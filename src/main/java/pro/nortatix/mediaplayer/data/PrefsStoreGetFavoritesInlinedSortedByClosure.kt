package pro.nortatix.mediaplayer.data

/** 按 Pair 的第一个值（Long）升序排序 */
class PrefsStoreGetFavoritesInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as Pair<*, *>).first as Long?, (b as Pair<*, *>).first as Long?)
}
