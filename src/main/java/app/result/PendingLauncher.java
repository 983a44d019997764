package app.result;

import androidx.lifecycle.t_2;

import java.util.ArrayList;

/**
 * A lifecycle together with a list of pending callbacks for it.
 */
public final class PendingLauncher
{

  public final t_2 lifecycle;

  /**
   * Raw list, created as an empty ArrayList of Runnable in the constructor.
   */
  public final ArrayList pendingCallbacks;

  public PendingLauncher(final t_2 lifecycle)
  {
    this.lifecycle = lifecycle;
    this.pendingCallbacks = new ArrayList<Runnable>();
  }

}
