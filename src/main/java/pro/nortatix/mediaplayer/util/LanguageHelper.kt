/*
 * Builds a context whose configuration uses the saved language and also makes that locale the
 * process-wide default.
 */
package pro.nortatix.mediaplayer.util

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

object LanguageHelper {
    fun setLocale(ctx: Context, langCode: String): Context {
        val locale = Locale(langCode)
        // This changes Locale.getDefault() for the whole process, not only for the returned
        // context.
        Locale.setDefault(locale)
        val config = Configuration(ctx.resources.configuration)
        config.setLocale(locale)
        return ctx.createConfigurationContext(config)
    }

    fun applyLanguage(ctx: Context): Context {
        val prefs = ctx.getSharedPreferences("xsir_lang", Context.MODE_PRIVATE)
        // Falls back to "en" when no language is saved.
        val lang = prefs.getString("lang", "en") ?: "en"
        return setLocale(ctx, lang)
    }
}
