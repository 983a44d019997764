// Stand-in for k7.m_2, an internal of Google HTTP Client Library for Java (not served): only the members that
// JsonRequestBody uses; it does nothing beyond holding what it is given.
package k7;

public class m_2 {
    public java.util.TreeMap c;

    public m_2() {
    }
}
