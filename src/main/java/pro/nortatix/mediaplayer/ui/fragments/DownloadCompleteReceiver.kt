/*
 * Waits for the completion broadcast of one DownloadManager id. If that download succeeded, it
 * opens the system installer on the saved APK through a FileProvider content URI. It unregisters
 * itself once it has handled its own id, whether the download succeeded or not.
 */
package pro.nortatix.mediaplayer.ui.fragments

import app.series.SettingsFragment
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

class DownloadCompleteReceiver(
    private val id: Long,
    private val fragment: SettingsFragment
) : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent?) {
        if (intent == null) return
        // A broadcast without the id extra reads as -1. Broadcasts for other ids return here and
        // leave the receiver registered.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
        // the broadcast comes for a failed or cancelled download too: its file is missing or partial
        val status = ctx.getSystemService(DownloadManager::class.java).query(DownloadManager.Query().setFilterById(id))
            .use { if (it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) else -1 }
        // An empty query result gives -1, which counts as a failure.
        if (status != DownloadManager.STATUS_SUCCESSFUL) { fragment.requireContext().unregisterReceiver(this); return }
        // Must match the directory and file name set by downloadApk.
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "xsir_update.apk"
        )
        val uri = FileProvider.getUriForFile(
            fragment.requireContext(), fragment.requireContext().packageName + ".provider", file
        )
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        fragment.startActivity(installIntent)
        fragment.requireContext().unregisterReceiver(this)
    }
}
