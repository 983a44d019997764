// Stand-in for o7.b_2, an internal of Google HTTP Client Library for Java (not served): only the members that
// JsonRequestBody uses; it does nothing beyond holding what it is given.
package o7;

public class b_2 {

    public b_2() {
    }

    public b_2(Object p0) {
    }

    public void f(Object p0, boolean p1) {
    }

    public void flush() {
    }
}
