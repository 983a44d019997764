// Stand-in for y5.k_2, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package y5;

import android.database.sqlite.SQLiteDatabase;

public class k_2 {
    public Object a;
    public measurement.service.t2_2 b;

    public k_2() {
    }

    public void t() {
    }

    public void u() {
    }

    public SQLiteDatabase L() {
        return null;
    }
}
