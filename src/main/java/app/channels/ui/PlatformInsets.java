/*
 * Static pass-throughs to framework classes: WindowInsets.Builder creation, setters for five inset
 * categories on such a builder, a transition-visibility setter on a view and a MediaSession
 * factory for PlayerActivity. Each method makes one platform call and returns its result where
 * there is one.
 */
package app.channels.ui;

import android.media.session.MediaSession;
import android.view.View;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

/**
 * Static helpers that call window-inset, transition-visibility and media-session platform APIs.
 */
public abstract class PlatformInsets {

    public static android.view.WindowInsets.Builder newInsetsBuilder() {
        return new android.view.WindowInsets.Builder();
    }

    public static android.view.WindowInsets.Builder newInsetsBuilderFrom(android.view.WindowInsets windowInsets) {
        // The copying variant starts from the given insets, so only the categories set afterwards
        // change.
        return new android.view.WindowInsets.Builder(windowInsets);
    }

    public static void applySystemWindowInsets(android.view.WindowInsets.Builder builder,
                                               android.graphics.Insets insets) {
        // The setters change the builder in place and drop its returned reference; build() must
        // still be called to get WindowInsets.
        builder.setSystemWindowInsets(insets);
    }

    public static void applyStableInsets(android.view.WindowInsets.Builder builder,
                                         android.graphics.Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void applySystemGestureInsets(android.view.WindowInsets.Builder builder,
                                                android.graphics.Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applyMandatoryGestureInsets(android.view.WindowInsets.Builder builder,
                                                   android.graphics.Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyTappableElementInsets(android.view.WindowInsets.Builder builder,
                                                  android.graphics.Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static MediaSession createMediaSession(PlayerActivity playerActivity) {
        // Each call makes a new session with a fixed tag and no session-info Bundle; a new session
        // stays inactive until setActive(true) is called on it.
        return new MediaSession(playerActivity, "DemoMedia", null);
    }
}
