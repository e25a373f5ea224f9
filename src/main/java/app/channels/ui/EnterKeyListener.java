/*
 * Turns a DPAD center or Enter key down into a click on the view the listener is attached to, and
 * consumes that key down.
 */
package app.channels.ui;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {
   /**
    * All three cases run the same test, so the mode value does not change the result.
    */
   public final int mode;
   public EnterKeyListener(int mode){
      this.mode = mode;

   }
   // clicks the view on key down of DPAD center (23) or Enter (66)
   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      boolean handled;

       switch (mode){ 
         
         
         case 0 -> {
         // Only ACTION_DOWN clicks, so the matching key up returns false and one press gives one
         // click, except for the repeated down events sent while a key is held.
         if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
         v.performClick();
         handled = true;
  

            break; } else {
    handled = false;
  
            break; }} 
    
      case 1 -> {
         if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
         v.performClick();
         handled = true;
         break;
      } else {
         handled = false;
         break;}}



    default -> {
         if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
         v.performClick();
         handled = true;
  

            break; } else {
    handled = false;
  
            break; }} } return handled;}
      

}
