package app.crash

import pro.nortatix.mediaplayer.XSIRApp
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts uncaught exceptions to the device log endpoint, then hands them on
 * to the handler that was installed before this one.
 */
class CrashReporter : Thread.UncaughtExceptionHandler {

    /**
     * Captured when this object is built, so it must be constructed before it replaces the default
     * handler, or it will not hold the earlier one.
     */
    @JvmField
    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        try {
            val xsir = XSIRApp.instance
            xsir.prefs.macAddress()
            val stackTrace = StringWriter().also { sw ->
                val pw = PrintWriter(sw)
                exception.printStackTrace(pw)
                pw.flush()
            }.toString()

            val url = URL("https://player.example/api/v1/device/log")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json")
            conn.doOutput = true
            // Timeouts in milliseconds: a log host that takes no connection or sends no answer holds
            // the crash 5 s for each, then the crash goes on to the earlier handler.
            conn.connectTimeout = 5_000
            conn.readTimeout = 5_000

            // The stack trace is escaped by hand to fit into a JSON string value.
            val json = """{"level":"error","code":"CRASH","message":"${stackTrace.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t")}"}"""
            conn.outputStream.write(json.toByteArray())
            // Reading the response code makes the request go out and waits for the reply before
            // the crash continues.
            conn.responseCode
        } catch (_: Exception) {
        }
        // Runs even when the report fails, since any exception in the post is swallowed; with no
        // earlier handler nothing more happens.
        defaultHandler?.uncaughtException(thread, exception)
    }
}
