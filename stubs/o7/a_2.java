// Stand-in for o7.a_2, an internal of Google HTTP Client Library for Java (not served): only the members that
// JsonRequestBody uses; it does nothing beyond holding what it is given.
package o7;

public class a_2 extends n7.b_2 {

    public a_2() {
    }
}
