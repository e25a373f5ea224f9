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
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "xsir_update.apk"
        )
        val uri = FileProvider.getUriForFile(
            fragment.requireContext(), fragment.requireContext().packageName + ".provider", file
        )
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        fragment.startActivity(installIntent)
        fragment.requireContext().unregisterReceiver(this)
    }
}
