// Stand-in for n5.e, an internal of Google Analytics for Firebase (app measurement) (not served). Only the members that SwitchTask uses;
// it does nothing beyond holding what it is given.
package n5;

import java.util.ArrayList;

public class e {
    public Object z;
    public Object A;
    public Object B = new ArrayList<>();

    public e() {
    }
}
