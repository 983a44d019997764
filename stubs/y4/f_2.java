// Stand-in for y4.f_2, an internal of Play services base (lifecycle helpers) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package y4;

import android.os.Bundle;

public interface f_2 {
    void d(Bundle savedState);

    void g();

    void e();

    void h();
}
