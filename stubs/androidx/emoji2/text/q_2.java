// Stand-in for androidx.emoji2.text.q_2, which in this tree is the Play Billing Library's
// ConsumeParams (misfiled by the shrinker; not served). z is the purchase token.
package androidx.emoji2.text;

public class q_2 {
    public String z;

    public q_2(int kind) {
    }
}
