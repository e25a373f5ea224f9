/*
 * Reads origin country codes, which are plain strings, by index; absent entries give "".
 */
package pro.nortatix.mediaplayer.api

import org.json.JSONArray

internal class TmdbServiceFetchTvDetailCountriesClosure(private val array: JSONArray) : (Int) -> CharSequence {
    override fun invoke(i: Int) = array.optString(i)
}
