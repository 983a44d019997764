/*
 * Pairs a result callback with its contract, the value the observer stores per key in the
 * registry's callback map.
 */
package app.result;

public final class CallbackEntry
{

  public final ResultCallback callback;
  public final androidx.fragment.app.h0_2 contract;

  public CallbackEntry(final androidx.fragment.app.h0_2 contract,
      final ResultCallback callback)
  {
    this.callback = callback;
    this.contract = contract;
  }
}
