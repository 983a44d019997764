// Stand-in for v4.m_2, an internal of Firebase Cloud Messaging (Play services cloud messaging) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package v4;

import android.content.Context;

import c6.r_2;

public class m_2 {
    private static m_2 instance;
    public int b;

    public m_2() {
    }

    public static synchronized m_2 e(Context context) {
        if (instance == null) {
            instance = new m_2();
        }
        return instance;
    }

    public r_2 f(l_2 request) {
        return new r_2<>(null, null);
    }
}
