/*
 * Waits for the download-complete broadcast of one DownloadManager download, then installs the
 * downloaded APK. It ignores broadcasts for any other id and unregisters itself on the first
 * match. It reads the download status back through a DownloadManager query. On failure it hides
 * the update badge and shows a toast; on success it opens the APK in the system package installer.
 */
package app.background;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import app.dispatch.UiTaskRunnable;
import android.view.View;
import android.widget.Toast;
import pro.nortatix.mediaplayer.ui.MainActivity;

/**
 * Holds everything onReceive needs, so the activity that registers it must pass the same id and
 * file name it gave to DownloadManager.
 */
public final class ApkInstallReceiver extends BroadcastReceiver {
    public final long downloadId;
    public final String fileName;
    public final DownloadManager downloadManager;
    public final MainActivity activity;

    public ApkInstallReceiver(long downloadId, MainActivity activity, DownloadManager downloadManager, String fileName) {
        this.downloadId = downloadId;
        this.activity = activity;
        this.downloadManager = downloadManager;
        this.fileName = fileName;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A missing intent or extra reads as -1, so the receiver returns early and stays
        // registered until its own download id arrives.
        if ((intent != null ? intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) : -1L) != this.downloadId) {
            return;
        }
        MainActivity mainActivity = this.activity;
        try {
            // Unregistering first keeps the install from starting twice; if the receiver is
            // already gone, the exception is ignored.
            mainActivity.unregisterReceiver(this);
        } catch (Exception ignored) {
        }
        Cursor cursor = this.downloadManager.query(new DownloadManager.Query().setFilterById(this.downloadId));
        // If the query finds no row, status becomes -1 and the code takes the failure path.
        int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("status")) : -1;
        cursor.close();
        // 8 is DownloadManager.STATUS_SUCCESSFUL
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            mainActivity.runOnUiThread(() -> {
                mainActivity.binding.updateBadge.setVisibility(View.GONE);
                Toast.makeText(mainActivity, "Download failed", Toast.LENGTH_LONG).show();
            });
            return;
        }
        try {
            // The file name must match the one DownloadManager wrote into the app's external
            // Downloads directory.
            File file = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), this.fileName);
            Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            installIntent.setFlags(335544321);
            mainActivity.startActivity(installIntent);
        } catch (Exception e) {
            // A failure, such as no activity for the intent, is logged and the exception is passed
            // to a UI-thread runnable.
            Log.e("APKUpdate", "Install failed: " + e.getMessage(), e);
            mainActivity.runOnUiThread(new UiTaskRunnable(mainActivity, 2, e));
        }
    }
}
