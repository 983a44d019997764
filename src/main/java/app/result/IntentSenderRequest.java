/*
 * Parcelable describing an IntentSender to start, with an optional fill-in Intent and a flag mask
 * and values. writeToParcel writes the sender, the fill-in Intent, then the mask and values;
 * Parcel.writeParcelable also accepts a null fill-in Intent. The CREATOR from ParcelCreator has to
 * read the fields back in this order.
 */
package app.result;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.parcel.ParcelCreator;

public final class IntentSenderRequest implements Parcelable
{

  public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelCreator(28);

  public final IntentSender intentSender;

  @Nullable
  public final Intent fillInIntent;

  public final int flagsMask;

  public final int flagsValues;

  public IntentSenderRequest(@NonNull final IntentSender intentSender, @Nullable final Intent fillInIntent, final int flagsMask, final int flagsValues)
  {
    this.intentSender = intentSender;
    this.fillInIntent = fillInIntent;
    this.flagsMask = flagsMask;
    this.flagsValues = flagsValues;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags)
  {
    dest.writeParcelable(intentSender, flags);
    dest.writeParcelable(fillInIntent, flags);
    // The mask and values are written as plain ints after both parcelables.
    dest.writeInt(flagsMask);
    dest.writeInt(flagsValues);
  }

}
