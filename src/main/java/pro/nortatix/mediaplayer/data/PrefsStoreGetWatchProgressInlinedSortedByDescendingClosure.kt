/*
 * Orders WatchItem values by ts descending, since compareValues gets b before a; ts 9 sorts ahead
 * of 5.
 */
package pro.nortatix.mediaplayer.data

import java.util.Comparator

import kotlin.comparisons.compareValues

class PrefsStoreGetWatchProgressInlinedSortedByDescendingClosure : Comparator<PrefsStore.WatchItem> {
    override fun compare(a: PrefsStore.WatchItem, b: PrefsStore.WatchItem): Int =
        compareValues(b.ts, a.ts)
}
