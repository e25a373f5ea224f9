/*
 * Starts playback of a VOD item when its view is clicked. The click prefers the owning fragment's
 * poster URL and title over the values given at construction, when those are non-blank, then opens
 * PlayerActivity with the URL, the title, a VOD flag and, only when non-blank, the logo. The
 * stream URL always comes from the constructor.
 */
package app.series;

import android.content.Intent;
import android.view.View;

import pro.nortatix.mediaplayer.ui.PlayerActivity;
import kotlin.text.StringsKt;

public final class VodClickListener implements View.OnClickListener {
    public final VodDetailFragment owner;
    public final String logo;
    public final String url;
    public final String title;

    public VodClickListener(VodDetailFragment owner, String logo, String url, String title) {
        this.owner = owner;
        this.logo = logo;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onClick(View it) {
        VodDetailFragment fragment = owner;
        String logoUrl = logo;
        String vodUrl = url;
        String vodTitle = title;
        // Display info is read at click time rather than at construction, so data that arrived
        // after the listener was made still wins; a null or blank field keeps the constructed
        // value.
        DisplayInfo displayInfo = fragment.getDisplayInfo();
        if (displayInfo != null) {
            String infoLogo = displayInfo.posterUrl;
            if (infoLogo != null && !TextUtilsKt.isBlank(infoLogo)) {
                logoUrl = infoLogo;
            }
        }
        DisplayInfo displayInfo2 = fragment.getDisplayInfo();
        if (displayInfo2 != null) {
            String infoTitle = displayInfo2.title;
            if (infoTitle != null && !TextUtilsKt.isBlank(infoTitle)) {
                vodTitle = infoTitle;
            }
        }
        Intent intent = new Intent(fragment.requireContext(), PlayerActivity.class);
        intent.putExtra("stream_url", vodUrl);
        intent.putExtra("stream_title", vodTitle);
        intent.putExtra("is_vod", true);
        // The logo extra is left out, not sent empty, when no non-blank logo remains, so the
        // player finds no value for that key.
        if (!TextUtilsKt.isBlank(logoUrl)) {
            intent.putExtra("stream_logo", logoUrl);
        }
        fragment.startActivity(intent);
    }

    // Blank-text check under the name this handler uses
    private static final class TextUtilsKt {
        static boolean isBlank(String text) {
            return StringsKt.isBlank(text);
        }
    }
}
