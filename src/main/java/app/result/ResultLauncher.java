/*
 * Launches a contract under the key it was registered with in an ActivityResultRegistry. launch2
 * looks up the key's request code in registry.keyToCode, and with no code it logs a message and
 * returns without launching. Otherwise it adds the key to launchedKeys, calls registry.launch with
 * the code, contract and input, and on an exception removes the key again and rethrows. Kind 0 and
 * every other kind follow these same steps.
 */
package app.result;

import app.tasks.Logger;

import android.os.Parcelable;

import androidx.fragment.app.h0_2;

import app.activity.ActivityResultRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Launcher for a contract registered under a key in an {@link ActivityResultRegistry}.
 */
public final class ResultLauncher
{

  public final String key;

  public final h0_2 contract;

  @SuppressWarnings ( "FieldCanBeLocal" )
  public final ActivityResultRegistry registry;

  /**
   * Only picks the switch branch in launch2.
   */
  public final int kind;

  public ResultLauncher(final ActivityResultRegistry registry, final String key,
      final h0_2 contract, final int kind)
  {
    this.kind = kind;
    this.registry = registry;
    this.key = key;
    this.contract = contract;
  }

  /**
   * Launches the registered contract with the given input; the key is marked as launched
   * while the launch runs and unmarked again if it fails.
   *
   * @param parcelable input passed to the contract
   */

  public void launch2(final Parcelable parcelable)
  {
    switch (kind)
    {
    case 0:
    {
      final ActivityResultRegistry registry = this.registry;
      final Object requestCode = registry.keyToCode.get(key);
      final h0_2 contract = this.contract;
      if (requestCode == null)
      {
        Logger.log("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", parcelable,
            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        return;
      }
      // The request code is stored boxed, so it is read back through Number.
      final int intValue = ((Number) requestCode).intValue();
      // The key is listed in launchedKeys before registry.launch runs, so it is already marked
      // while the launch is in progress.
      registry.launchedKeys.add(key);
      try
      {
        registry.launch(intValue, contract, parcelable);
      }
      catch (final Exception e)
      {
        registry.launchedKeys.remove(key);
        // Rethrowing after the removal leaves launchedKeys as it was before the call, and the
        // caller still sees the failure.
        throw e;
      }
      break;
    }
    default:
    {
      final ActivityResultRegistry registry = this.registry;
      final ArrayList launchedKeys = registry.launchedKeys;
      final LinkedHashMap keyToCode = registry.keyToCode;
      final Object requestCode = keyToCode.get(key);
      final h0_2 contract = this.contract;
      if (requestCode == null)
      {
        Logger.log("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", parcelable,
            ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        return;
      }
      final int intValue = ((Number) requestCode).intValue();
      launchedKeys.add(key);
      try
      {
        registry.launch(intValue, contract, parcelable);
      }
      catch (final Exception e)
      {
        launchedKeys.remove(key);
        throw e;
      }
    }
    }
  }

  /**
   * Unregisters this launcher's key from the {@link ActivityResultRegistry}.
   */
  public void unregister()
  {
    // Delegates to registry.unregister, the same call the lifecycle observer makes on ON_DESTROY.
    registry.unregister(key);
  }

}
