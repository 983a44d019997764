// Stand-in for n7.b_2, an internal of Google HTTP Client Library for Java (not served): only the members that
// JsonRequestBody uses; it does nothing beyond holding what it is given.
package n7;

public class b_2 {

    public b_2() {
    }
}
