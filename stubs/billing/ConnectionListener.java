// Stand-in for billing.ConnectionListener, the Play Billing Library's BillingClientStateListener (not served).
package billing;

public interface ConnectionListener {
}
