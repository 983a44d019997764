/*
 * Opens the system chooser to share a stored text as plain text when a dialog button is clicked,
 * using the owner's context to start it.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import shared.AdsGlobals;

public final class ShareClickListener implements DialogInterface.OnClickListener {
   public final String shareText;
   public final DialogOwner owner;
   public ShareClickListener(DialogOwner owner, String shareText) {
      this.owner = owner;
      this.shareText = shareText;
   }

   public final void onClick(DialogInterface di, int i) {
      Context context_ = owner.context;
      String shareText_ = this.shareText;
      IntentLauncher launcher = AdsGlobals.instance.intentLauncher;
      Intent share = new Intent("android.intent.action.SEND");
      share.setType("text/plain");
      // The text travels in EXTRA_TEXT on a SEND intent wrapped in a chooser titled "Share via",
      // so the user picks the target app each time.
      Intent chooser = Intent.createChooser(share.putExtra("android.intent.extra.TEXT", shareText_), "Share via");
      // Launching goes through the static IntentLauncher.launch with the dialog owner's context.
      IntentLauncher.launch(context_, chooser);
   }
}
