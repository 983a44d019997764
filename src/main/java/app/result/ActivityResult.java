/*
 * Parcelable carrying an activity's result code and optional result Intent. writeToParcel writes
 * the code, then a 0/1 presence flag, then the Intent only when present, and the CREATOR from
 * ParcelCreator has to read them back in that same order. toString names RESULT_OK and
 * RESULT_CANCELED and prints any other code as a number.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.parcel.ParcelCreator;

/**
 * An ActivityResult object represents a result returned by an Activity.
 */
public final class ActivityResult implements Parcelable
{

  public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator(27);

  public final int resultCode;

  @Nullable
  public final Intent data;

  public ActivityResult(@Nullable final Intent data, final int resultCode)
  {
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @NonNull
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
    final String resultCodeString;
    switch (resultCode)
    {
    case Activity.RESULT_CANCELED:
      resultCodeString = "RESULT_CANCELED";
      break;
    case Activity.RESULT_OK:
      resultCodeString = "RESULT_OK";
      break;
    default:
      resultCodeString = String.valueOf(resultCode);
    }
    sb.append(resultCodeString);
    sb.append(", data=");
    sb.append(data);
    sb.append('}');
    return sb.toString();
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags)
  {
    dest.writeInt(resultCode);
    // The flag tells the reader whether Intent data follows; without it a null Intent could not be
    // told apart from whatever is written next.
    dest.writeInt(data == null ? 0 : 1);
    if (data != null)
    {
      data.writeToParcel(dest, flags);
    }
  }

}
