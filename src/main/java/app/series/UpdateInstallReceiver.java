/*
 * Broadcast receiver that waits for one download, identified by its id, and then launches the
 * package installer on the downloaded update file through a FileProvider content URI before
 * unregistering itself.
 */
package app.series;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

import androidx.fragment.app.Fragment;

public final class UpdateInstallReceiver extends BroadcastReceiver {
    public final long downloadId;
    public final SettingsFragment owner;

    public UpdateInstallReceiver(long downloadId, SettingsFragment owner) {
        this.downloadId = downloadId;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        // Broadcasts without the id extra read as -1 and are ignored unless that is the awaited
        // id.
        if (data != null && data.getLongExtra("extra_download_id", -1L) == downloadId) {
            File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "xsir_update.apk");
            Fragment host = this.owner;
            Uri apkUri = FileProvider.getUriForFile(host.requireContext(), host.requireContext().getPackageName() + ".provider", apkFile);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(268435457);
            host.startActivity(intent);
            // Unregistering here means later completions are ignored; the receiver must have been
            // registered on this fragment's context, or the call throws.
            host.requireContext().unregisterReceiver(this);
        }
    }
}
