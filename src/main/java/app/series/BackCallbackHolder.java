/*
 * Keeps an enabled flag with a change hook and, in mode 1 only, cancels the owner's running back
 * transition from handleOnBackCancelled. setEnabled stores the flag and then runs enabledCallback.
 * handleOnBackPressed, and handleOnBackCancelled in any other mode, do nothing.
 */
package app.series;

import android.util.Log;

import actions.BackCancelAction;
import fragments.BackStackHost;
import fragments.BackTransition;
import functions.Function0;
import runtime.FunctionRef;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackCallbackHolder {
	/**
	 * Only 1 has any effect; in that mode owner must be a BackStackHost or the cast in
	 * handleOnBackCancelled fails.
	 */
	public final int mode;
	public final Object owner;
	public boolean enabled;
	public final CopyOnWriteArrayList callbacks;
	/**
	 * Called with no arguments after every setEnabled; when it is null only the flag changes.
	 */
	public FunctionRef enabledCallback;

   public BackCallbackHolder(Object owner, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.enabled = false;
      this.callbacks = new CopyOnWriteArrayList<>();
         }

         public void handleOnBackCancelled() {
            switch(this.mode) {
               case 1:
                  // Level 3 is Log.DEBUG, so both messages appear only when debug logging is on
                  // for the "FragmentManager" tag.
                  boolean loggable = Log.isLoggable("FragmentManager", 3);
                  BackStackHost host = (BackStackHost) this.owner;
                  if (loggable) {
                     Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + host);
                  }

                  if (Log.isLoggable("FragmentManager", 3)) {
                     Log.d("FragmentManager", "cancelBackStackTransition for transition " + host.backTransition);
                  }

                  BackTransition transition = host.backTransition;
                  if (transition != null) {
                     // The transition is marked stopped and the cancel listener attached before
                     // start runs, so the listener is already in place when it restarts.
                     transition.running = false;
                     BackCancelAction cancelAction = new BackCancelAction(host, 2);
                     if (transition.listeners == null) {
                        transition.listeners = new ArrayList<>();
                     }

                     transition.listeners.add(cancelAction);
                     host.backTransition.start();
                     // cancelling is true only while pending work runs and the back completes.
                     // backTransition is cleared last, so a later cancel finds null and skips this
                     // block.
                     host.cancelling = true;
                     host.execPending(true);
                     host.completeBack();
                     host.cancelling = false;
                     host.backTransition = null;
                  }
                  break;
               default:
            }

         }

         public final void handleOnBackPressed() {
         }

         /**
          * The flag is stored before the hook runs, so enabledCallback can read the new value.
          */
         public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
            FunctionRef callback = this.enabledCallback;
            if (callback != null) {
               ((Function0) callback).invoke();
            }

         }
}
