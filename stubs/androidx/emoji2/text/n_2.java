// Stand-in for ML Kit / Play services common internals (not served), used by the code merged into app.reservations.util.ReservationHelper: only the members called there.
// (an obfuscated no-op Runnable that the merged code names androidx.emoji2.text.n_2)
package androidx.emoji2.text;

public final class n_2 implements Runnable {
    public final int kind;

    public n_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
