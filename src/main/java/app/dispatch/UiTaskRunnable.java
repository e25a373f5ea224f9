package app.dispatch;

import pro.nortatix.mediaplayer.databinding.ActivityMainBinding;
import pro.nortatix.mediaplayer.databinding.ActivityPlayerBinding;

/* The library kinds' types, out of the build with them (see below):
import jobs.JobInfo;
import jobs.JobListener;
import jobs.JobScheduler;
import jobs.RequestInfo;

import jobdata.JobSnapshot;
import jobdata.RequestHandler;

import future.CancelledMarker;
import future.ListenableResult;
import future.SettableResult;

import scheduling.WorkLauncher;

import typeface.TypefaceCallback;

import tracking.StateTracker;

import trackers.StateListener;
*/

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/*
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.applovin.impl.p9;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.q_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import playback.MediaTimeline;
import playback.MediaSourceCallback;
*/

import pro.nortatix.mediaplayer.ui.MainActivity;
import pro.nortatix.mediaplayer.ui.PlayerActivity;

/**
 * One class for many small posted calls. kind picks the call and fixes the expected types of
 * target and arg, and a mismatch fails with ClassCastException. Values 0 to 28 are explicit; any
 * other value runs the state listener loop.
 */
public final class UiTaskRunnable implements Runnable {

    // Selects which of the queued calls this runnable performs.
    public final int kind;
    public final Object target;
    public final Object arg;
    public UiTaskRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            /* Merged library code, out of the build: kind 0 is profileinstaller's delayed startup, 1 a font
               callback (README, "Out of the build").
            case 0: {
                android.os.Handler handler;
                // On API 28 and later the main-looper handler comes from AsyncHandlers.create;
                // earlier levels use a plain Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.create(Looper.getMainLooper());
                } else {
                    handler = new android.os.Handler(Looper.getMainLooper());
                }

                // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms. The startup step is
                // then posted 5000 to 5999 ms from now.
                int delay = (new Random()).nextInt(Math.max(1000, 1));
                // arg must be a Context, and it stays referenced until the delayed step runs.
                handler.postDelayed(new StartupRunnable((Context)this.arg, 0), 5000L + delay);
                return;
            }
            case 1: {
                ((TypefaceCallback)this.target).onTypeface((Typeface)this.arg);
                return;
            }
            */
            case 2: {
                MainActivity activity = (MainActivity)this.target;
                Exception error = (Exception)this.arg;
                ActivityMainBinding binding = activity.binding;
                TextView badge = binding.updateBadge;
                badge.setVisibility(View.GONE);
                // The update badge is hidden first. A null exception message shows as "Install
                // error: null".
                Toast toast = Toast.makeText(activity, "Install error: " + error.getMessage(), Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            case 3: {
                PlayerActivity player = (PlayerActivity)this.target;
                View child = (View)this.arg;
                ActivityPlayerBinding binding = player.binding;
                // Scrolls horizontally to the child's left edge and sets the vertical offset to 0.
                binding.tabScrollView.scrollTo(child.getLeft(), 0);
                return;
            }
            /* Merged library code, out of the build: kinds 4-6 are WorkManager's, 7-28 and the default media3,
               AppLovin, Privacy Sandbox and tracker calls (README, "Out of the build").
            case 4: {
                JobScheduler scheduler = (JobScheduler)this.target;
                JobSnapshot snapshot = (JobSnapshot)this.arg;
                Object lock = scheduler.lock;
                // Listeners are notified while holding the scheduler lock. Code that changes the
                // list under that lock waits until every listener has been told, and a slow
                // listener stalls it. Each listener receives false as the second argument.
                synchronized(lock) {
                    Iterator iterator = ((ArrayList)scheduler.listeners).iterator();

                    while(iterator.hasNext()) {
                        ((JobListener)iterator.next()).onFinished(snapshot, false);
                    }
                }

                return;
            }
            case 5: {
                JobInfo info = (JobInfo)this.target;
                ListenableResult result = (SettableResult)this.arg;
                // Cancellation flows one way only. A cancelled job future cancels result, with
                // interruption allowed; any other state leaves result untouched.
                if (info.future.value instanceof CancelledMarker) {
                    result.cancel(true);
                }

                return;
            }
            case 6: {
                WorkLauncher launcher = (WorkLauncher)this.target;
                RequestInfo token = (RequestInfo)this.arg;
                ((RequestHandler)launcher.handler).stop(token, 3);
                return;
            }
            // Kinds 7 to 28 pass target and arg unchanged to a static method, and the casts are
            // the only type checks.
            case 7: {
                SimpleBasePlayer.p((SimpleBasePlayer)this.target, (MediaSourceCallback)this.arg);
                return;
            }
            case 8: {
                NetworkTypeObserver.a((NetworkTypeObserver)this.target, (NetworkTypeObserver.Listener)this.arg);
                return;
            }
            case 9: {
                Util.b((MediaTimeline)this.target, (MediaSourceCallback)this.arg);
                return;
            }
            case 10: {
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher)this.target, (String)this.arg);
                return;
            }
            case 11: {
                DefaultAudioSink.b((AudioSink.Listener)this.target, (AudioSink.AudioTrackConfig)this.arg);
                return;
            }
            case 12: {
                SphericalGLSurfaceView.b((SphericalGLSurfaceView)this.target, (SurfaceTexture)this.arg);
                return;
            }
            case 13: {
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2)this.target, (AppLovinAd)this.arg);
                return;
            }
            case 14: {
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2)this.target, (MotionEvent)this.arg);
                return;
            }
            case 15: {
                com.applovin.impl.adview.a_2.u((com.applovin.impl.adview.a_2)this.target, (WebView)this.arg);
                return;
            }
            case 16: {
                AppLovinAdServiceImpl.c((AppLovinAdServiceImpl)this.target, (p9)this.arg);
                return;
            }
            case 17: {
                NativeCrashReporter.a((NativeCrashReporter)this.target, (com.applovin.impl.sdk.e_2.b_2)this.arg);
                return;
            }
            case 18: {
                Activity activity = (Activity)this.arg;
                com.applovin.impl.sdk.i_2.d((com.applovin.impl.sdk.i_2)this.target, activity);
                return;
            }
            case 19: {
                com.applovin.impl.sdk.i_2.a((com.applovin.impl.sdk.i_2)this.target, (String)this.arg);
                return;
            }
            case 20: {
                com.applovin.impl.sdk.j_2.k((com.applovin.impl.sdk.j_2)this.target, (AppLovinSdkInitializationConfiguration)this.arg);
                return;
            }
            case 21: {
                com.applovin.impl.sdk.k.a((com.applovin.impl.sdk.k)this.target, (AppLovinBidTokenCollectionListener)this.arg);
                return;
            }
            case 22: {
                Long value = (Long)this.arg;
                com.applovin.impl.sdk.m_2.a((com.applovin.impl.sdk.m_2)this.target, value);
                return;
            }
            case 23: {
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2)this.target, (AppLovinNativeAdImpl)this.arg);
                return;
            }
            case 24: {
                q_2.e((q_2)this.target, (List)this.arg);
                return;
            }
            case 25: {
                q_2.c((q_2)this.target, (String)this.arg);
                return;
            }
            case 26: {
                q_2.a((q_2)this.target, (GetTopicsRequest)this.arg);
                return;
            }
            case 27: {
                ImageViewUtils.b((ImageView)this.target, (Bitmap)this.arg);
                return;
            }
            case 28: {
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener)this.target, (AppLovinAd)this.arg);
                return;
            }
            // Reached by any kind above 28. tracker.state is read again for each listener, so a
            // change during the loop reaches only the later listeners.
            default: {
                List listeners = (List)this.target;
                StateTracker tracker = (StateTracker)this.arg;
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    StateListener listener = (StateListener)iterator.next();
                    listener.onStateChanged(tracker.state);
                }

            }
            */
        }
    }

}
