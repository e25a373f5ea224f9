package app.work

import android.net.Uri

/**
 * A class representing a specific content URI trigger that the scheduler should "watch" for changes
 * and then re-activate the worker.
 */
class ContentUriTrigger(val uri: Uri, val isTriggeredForDescendants: Boolean) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ContentUriTrigger -> false
        else -> uri == other.uri && isTriggeredForDescendants == other.isTriggeredForDescendants
    }

    /**
     * This agrees with equals, so triggers with the same uri and flag deduplicate in sets.
     */
    override fun hashCode() = 31 * uri.hashCode() + isTriggeredForDescendants.hashCode()
}
