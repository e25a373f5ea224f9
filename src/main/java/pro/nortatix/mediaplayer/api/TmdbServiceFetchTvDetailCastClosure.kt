/*
 * Maps a TV cast index to the member's name for fetchTvDetail.
 */
package pro.nortatix.mediaplayer.api

import org.json.JSONArray

internal class TmdbServiceFetchTvDetailCastClosure(private val array: JSONArray) : (Int) -> CharSequence {
    override fun invoke(i: Int) = array.getJSONObject(i).getString("name")
}
