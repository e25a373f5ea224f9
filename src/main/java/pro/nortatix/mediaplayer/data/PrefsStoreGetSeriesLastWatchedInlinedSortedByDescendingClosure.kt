/*
 * Orders SeriesWatchItem values by ts descending: passing b before a to compareValues puts ts 9
 * ahead of ts 5.
 */
package pro.nortatix.mediaplayer.data

import java.util.Comparator

import kotlin.comparisons.compareValues

class PrefsStoreGetSeriesLastWatchedInlinedSortedByDescendingClosure : Comparator<PrefsStore.SeriesWatchItem> {
    override fun compare(a: PrefsStore.SeriesWatchItem, b: PrefsStore.SeriesWatchItem): Int =
        compareValues(b.ts, a.ts)
}
