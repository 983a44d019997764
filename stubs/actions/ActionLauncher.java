// Stand-in for the Play Billing Library's PendingPurchasesParams (actions.ActionLauncher, as
// PurchaseProdAct names it; not served). Not the app's search-options ActionLauncher.
package actions;

public class ActionLauncher {
    public final int kind;

    public ActionLauncher(int kind) {
        this.kind = kind;
    }
}
