/*
 * Opens a vendor web page for the given MAC in whatever app handles a view intent.
 */
package app.series;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenPricingListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsFragment owner;
    public final String mac;

    public OpenPricingListener(SettingsFragment owner, String mac, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
        this.mac = mac;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // Action 0 opens the plain page; any other id adds the #pricing fragment. The MAC
                // text is appended unchanged.
                owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/?mac=".concat(mac))));
                return;
            default:
                owner.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/?mac=" + mac + "#pricing")));
                return;
        }
    }
}
