/*
 * Queues an APK download through the system DownloadManager and registers an ApkInstallReceiver
 * for the download-complete broadcast. The receiver gets the download id, activity, manager and
 * file name, so it can pick out and handle its own download. Any failure while building, queuing
 * or registering hides the update badge and reports the error in a toast.
 */
package app.background

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import pro.nortatix.mediaplayer.ui.MainActivity

//  Download new version
suspend fun downloadUpdate(activity: MainActivity, downloadUrl: String) {
    // The toast appears before anything is queued, so it still shows when the request then fails.
    Toast.makeText(activity, "Downloading update...", Toast.LENGTH_LONG).show()
    try {
        // The millisecond timestamp gives each attempt its own file name, so a repeated download
        // does not collide with an earlier file in the app's external Downloads directory.
        val fileName = "mediaro_update_${System.currentTimeMillis()}.apk"
        val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
        val request = android.app.DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle("Mediaro Update")
            .setDescription("Installing v3.0.8...")
            .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(activity, android.os.Environment.DIRECTORY_DOWNLOADS, fileName)
            .setMimeType("application/vnd.android.package-archive")
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        // enqueue returns the id that the completion broadcast carries, which is why the receiver
        // is built only after this call.
        val downloadId = downloadManager.enqueue(request)
        val receiver = ApkInstallReceiver(downloadId, activity, downloadManager, fileName)

        // Android 13+ (API 33) registers the completion receiver through ContextCompat, exported
        // for the system's DownloadManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            androidx.core.content.ContextCompat.registerReceiver(
                activity, receiver,
                android.content.IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                androidx.core.content.ContextCompat.RECEIVER_EXPORTED
            )
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            activity.registerReceiver(receiver, android.content.IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    } catch (e: Exception) {
        // Any exception from building, queuing or registering ends up here; the badge is hidden
        // and the toast shows the exception message, which can be null.
        activity.binding.updateBadge.visibility = View.GONE
        Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
