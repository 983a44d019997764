// Stand-in for k7.a_2, an internal of Google HTTP Client Library for Java (not served): only the members that
// JsonRequestBody uses; it does nothing beyond holding what it is given.
package k7;

public abstract class a_2 {
    public k7.m_2 q;

    public a_2() {
    }

    public a_2(String p0) {
    }

    public void a(java.io.OutputStream p0) throws java.io.IOException {
    }
}
