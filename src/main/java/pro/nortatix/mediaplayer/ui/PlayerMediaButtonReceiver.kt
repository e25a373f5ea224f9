package pro.nortatix.mediaplayer.ui

import android.content.Context
import android.content.Intent
import androidx.media.session.MediaButtonReceiver

/**
 * The media button receiver that the player's notification actions and its session name (MediaButtonReceiver's
 * buildMediaButtonPendingIntent finds it by its MEDIA_BUTTON filter). The player keeps its MediaSessionCompat in the
 * activity, with no media browser service, so the key goes straight to that session's callback.
 */
class PlayerMediaButtonReceiver : MediaButtonReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PlayerActivity.activeSession?.let { MediaButtonReceiver.handleIntent(it, intent) }
    }
}
