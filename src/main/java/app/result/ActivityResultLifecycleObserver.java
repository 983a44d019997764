/*
 * Reacts to lifecycle events for one registry key. ON_START puts a CallbackEntry for the key into
 * registry.callbacks, then delivers a result stored in pendingResults as is, then a result saved
 * in savedState after passing it through the contract. ON_STOP removes only the callback entry and
 * leaves the key registered, while ON_DESTROY unregisters the key from the registry.
 */
package app.result;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.h0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.activity.ActivityResultRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

import app.permission.BundleUtils;

/**
 * Keeps a registration in step with a lifecycle: on start the callback is installed and
 * pending or saved results are delivered, on stop the callback is removed and on destroy
 * the key is unregistered.
 */
public final class ActivityResultLifecycleObserver implements LifecycleEventObserver
{

  public final ActivityResultRegistry registry;

  public final String key;

  public final ResultCallback callback;

  public final h0_2 contract;

  public ActivityResultLifecycleObserver(final ActivityResultRegistry registry, final String key,
      final ResultCallback callback, final h0_2 contract)
  {
    this.registry = registry;
    this.key = key;
    this.callback = callback;
    this.contract = contract;
  }

  @Override
  public void onStateChanged(@NonNull final LifecycleOwner source, @NonNull final Lifecycle.Event event)
  {
    if (Lifecycle.Event.ON_START.equals(event))
    {
      final Map<String, CallbackEntry> map = this.registry.callbacks;
      final Bundle savedState = this.registry.savedState;
      final LinkedHashMap pendingResults = this.registry.pendingResults;

      map.put(key, new CallbackEntry(contract, callback));

      // The pending result is removed before the callback runs, so a later ON_START cannot deliver
      // it again; it goes to the callback without the contract's conversion.
      if (pendingResults.containsKey(key))
      {
        @SuppressWarnings ( "unchecked" )
        final Object pendingResult = pendingResults.get(key);
        pendingResults.remove(key);
        callback.onResult(pendingResult);
      }

      // A saved ActivityResult is removed from savedState before delivery and turned into the
      // callback's input by contract.a from its data and code; if both kinds exist, the pending
      // one arrives first.
      final ActivityResult activityResult = (ActivityResult) BundleUtils.getParcelable(savedState, key);
      if (activityResult != null)
      {
        savedState.remove(key);
        callback.onResult(contract.a(activityResult.data, activityResult.resultCode));
      }
    }
    else if (Lifecycle.Event.ON_STOP.equals(event))
    {
      this.registry.callbacks.remove(key);
    }
    else if (Lifecycle.Event.ON_DESTROY.equals(event))
    {
      this.registry.unregister(key);
    }
  }

}
