/*
 * Reads a JSON reply from a remote endpoint, extracts its city field and passes that city with the
 * settings fragment to CityLookupLambda on the main dispatcher.
 */
package app.series

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityFetchLambda(
    private val settings: SettingsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val apiUrl = URL("http://ip-api.com/json/?fields=city")
            val raw = apiUrl.readBytes().toString(java.nio.charset.StandardCharsets.UTF_8)

            // If the reply has no city field, the method returns here without switching to the
            // main dispatcher.
            val city = Regex("\"city\":\"([^\"]+)\"").find(raw)?.groupValues?.get(1) ?: return

            withContext(
                Dispatchers.Main,
                CityLookupLambda(settings, city, null) as suspend CoroutineScope.() -> Any?,
            )
        } catch (e: Exception) {
        }
    }
}
