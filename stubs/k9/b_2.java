// Stand-in for k9.b_2, an internal of Google HTTP Client Library for Java (not served): only the members that
// JsonRequestBody uses; it does nothing beyond holding what it is given.
package k9;

public class b_2 {

    public b_2() {
    }

    public b_2(Object p0) {
    }

    public void j() {
    }

    public void p() {
    }

    public void r(String p0) {
    }
}
