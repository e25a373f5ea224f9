/*
 * Suspend lambda that returns the playlist text cached in the app's "xsir_cache" shared
 * preferences under "playlist_text". A missing key or a null value gives an empty string. Any
 * exception during the read is swallowed with the same result, so a returned value is never null.
 */
package app.series;

import continuations.SuspendLambdaBase;
import core.Unit;
import coroutine.Continuation;
import functions.Job;
import pro.nortatix.mediaplayer.XSIRApp;
import scope.CoroutineScope;
import services.AppServices;

public final class PlaylistCacheLoader extends SuspendLambdaBase implements Job {
    public PlaylistCacheLoader(RadioFragment radioFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = radioFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistCacheLoader(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaylistCacheLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.z(obj);
        XSIRApp app = XSIRApp.instance;
        AppServices services = com.bumptech.glide.c_2.l().getServices();
        String cachedText = "";
        try {
            // Mode 0 is Context.MODE_PRIVATE; the empty-string default covers a key that was never
            // written.
            String string = ((XSIRApp) services.app).getSharedPreferences("xsir_cache", 0).getString("playlist_text", "");
            if (string != null) {
                cachedText = string;
            }
        } catch (Exception e) {
            // an unreadable cache yields empty text
        }
        return cachedText;
    }

    public final RadioFragment owner;
}
