package pro.nortatix.mediaplayer.api

import org.json.JSONArray

internal class TmdbServiceFetchDetailCountriesClosure1x1(private val array: JSONArray) : (Int) -> CharSequence {
    override fun invoke(i: Int) = array.getJSONObject(i).getString("iso_3166_1")
}
