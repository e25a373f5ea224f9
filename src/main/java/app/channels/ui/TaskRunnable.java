package app.channels.ui;

import android.view.View;
import android.view.ViewGroup;

/* The library kinds' imports, out of the build with them (see below):
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.recyclerview.widget.y_2;

import com.applovin.sdk.AppLovinPostbackListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
*/

import kotlin.jvm.internal.Intrinsics;

import pro.nortatix.mediaplayer.model.ChannelEntry;

/**
 * Runnable shared by several call sites; {@link #kind} selects the action and the three captured
 * values are cast accordingly in {@link #run()}.
 */
public final class TaskRunnable implements Runnable {

    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public TaskRunnable(int kind, Object owner, Object arg1, Object arg2) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 is the delayed long-press action posted by the channel key listeners. It
                // toggles the favorite and shows the toast.
                ChannelAdapter channelAdapter = (ChannelAdapter) this.owner;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.arg1;
                ChannelEntry channel = (ChannelEntry) this.arg2;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(channel, "$entry");
                channelAdapter.toggleFavorite(channelViewHolder, channel);
                return;
            }
            /* Merged library code, out of the build: kinds 1-9 and the default are WorkManager's job scheduler,
               media3 event dispatchers, AppLovin, EmojiCompat's font loader and the fragment transition end
               (README, "Out of the build").
            case 1: {
                X0.f_2 jobScheduler = (X0.f_2) this.owner;
                h1.h_2 future = (h1.j_2) this.arg1;
                X0.t_2 jobInfo = (X0.t_2) this.arg2;
                jobScheduler.getClass();
                // If the future throws or the thread is interrupted, reschedule stays true.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                }
                // The lookup, the conditional b(id) call and the listener notifications all run
                // under jobScheduler.k, so listeners are called while that lock is held.
                synchronized (jobScheduler.k) {
                    f1.j_2 jobId = androidx.leanback.transition.c_2.t(jobInfo.f);
                    String id = jobId.a;
                    // Identity comparison. b(id) runs only when d(id) still returns this exact
                    // jobInfo instance.
                    if (jobScheduler.d(id) == jobInfo) {
                        jobScheduler.b(id);
                    }
                    W0.r_2.d().a(X0.f_2.l, X0.f_2.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
                    for (X0.c_2 listener : (ArrayList<X0.c_2>) jobScheduler.j) {
                        listener.a(jobId, reschedule);
                    }
                }
                return;
            }
            case 2: {
                // Kinds 2 to 8 only forward the three captured values, cast to the types each
                // target method expects.
                Util.c((o3.u_2) this.owner, (o3.A_2) this.arg1, (o3.p_2) this.arg2);
                return;
            }
            case 3: {
                Util.a((o3.A_2) this.owner, (Runnable) this.arg1, this.arg2);
                return;
            }
            case 4: {
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.owner, (Format) this.arg1, (DecoderReuseEvaluation) this.arg2);
                return;
            }
            case 5: {
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.owner, (DrmSessionEventListener) this.arg1, (Exception) this.arg2);
                return;
            }
            case 6: {
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.owner, (MediaSourceEventListener) this.arg1, (MediaLoadData) this.arg2);
                return;
            }
            case 7: {
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) this.owner, (String) this.arg1, (String) this.arg2);
                return;
            }
            case 8: {
                com.applovin.impl.sdk.network.b_2.f((com.applovin.impl.sdk.network.b_2) this.owner, (com.applovin.impl.sdk.network.d_2) this.arg1, (AppLovinPostbackListener) this.arg2);
                return;
            }
            case 9: {
                D1.n_2 fontLoader = (D1.n_2) this.owner;
                com.bumptech.glide.c_2 loaderCallback = (com.bumptech.glide.c_2) this.arg1;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.arg2;
                fontLoader.getClass();
                try {
                    y_2 fontConfig = a.a_2.h(fontLoader.b);
                    if (fontConfig == null) {
                        // A missing config takes the same path as any other failure below.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    j0.o_2 metadataLoader = (j0.o_2) (j0.g_2) fontConfig.b;
                    // The executor is stored under metadataLoader.f before the load call that
                    // receives the same executor.
                    synchronized (metadataLoader.f) {
                        metadataLoader.h = threadPoolExecutor;
                    }
                    ((j0.g_2) fontConfig.b).a(new j0.j_2(loaderCallback, threadPoolExecutor));
                } catch (Throwable throwable) {
                    // On any failure the callback is told first and then the executor is shut
                    // down. On success the executor stays running.
                    loaderCallback.v(throwable);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            default: {
                // Every kind above 9 lands here. owner is the container, arg1 the child view and
                // arg2 the holder.
                ViewGroup container = (ViewGroup) this.owner;
                Intrinsics.checkNotNullParameter(container, "$container");
                o0.f_2 transitionHolder = (o0.f_2) this.arg2;
                Intrinsics.checkNotNullParameter(transitionHolder, "this$0");
                // The view transition is ended before the listener is notified.
                container.endViewTransition((View) this.arg1);
                o0.U_2 transitionListener = (o0.U_2) transitionHolder.c.a_5;
                transitionListener.c(transitionHolder);
                return;
            }
            */
        }
    }
}
