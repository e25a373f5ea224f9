package app.series

import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the series of [context] from [map] while its view still exists.
 */
class ReloadSeriesLambda(
    private val context: LoaderContext,
    private val map: LinkedHashMap<String, Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (context.binding == null) return
        context.loadSeries(map, clearFilters = false)
    }
}
