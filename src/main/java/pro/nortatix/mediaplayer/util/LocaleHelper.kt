/*
 * Returns a context set to a given language and reads the saved language code from the "language"
 * key, defaulting to "en".
 */
package pro.nortatix.mediaplayer.util

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

object LocaleHelper {
    fun wrap(ctx: Context, lang: String): Context {
        val locale = Locale(lang)
        // Also changes the default locale for the whole process.
        Locale.setDefault(locale)
        val config = Configuration(ctx.resources.configuration)
        config.setLocale(locale)
        return ctx.createConfigurationContext(config)
    }
    fun getSaved(ctx: Context): String = ctx.getSharedPreferences("xsir_settings", Context.MODE_PRIVATE).getString("language", "en") ?: "en"
}
