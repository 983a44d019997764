/*
 * Serialises one non-null value as a JSON request body, passing application/json with UTF-8 to the
 * superclass. a picks a charset from the q media type, wraps the stream in a writer and hands the
 * value to an o7.b_2 generator. rootName is a public mutable field, so it must be set before a
 * runs.
 */
package app.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TreeMap;

import k7.m_2;

import n7.b_2;

public final class JsonRequestBody extends k7.a_2 {
    public final b_2 config;
    public String rootName;
    public final Object value;

    public JsonRequestBody(b_2 b_2Var, Object obj) {
        super("application/json; charset=UTF-8");
        // A null config or value throws NullPointerException before anything is stored.
        if (b_2Var == null) {
            throw new NullPointerException();
        }
        this.config = b_2Var;
        if (obj != null) {
            this.value = obj;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public final void a(OutputStream outputStream) throws IOException {
        m_2 mediaType = this.q;
        Charset charset;
        // A charset parameter in q's c map is used as named, e.g. charset=UTF-8 gives UTF-8; with
        // no parameter, or no media type at all, ISO-8859-1 is used.
        if (mediaType != null) {
            TreeMap parameters = mediaType.c;
            Locale locale = Locale.US;
            String name = (String) parameters.get("charset".toLowerCase(locale));
            charset = null;
            if ((name == null ? null : Charset.forName(name)) != null) {
                String charsetName = (String) parameters.get("charset".toLowerCase(locale));
                if (charsetName != null) {
                    charset = Charset.forName(charsetName);
                }
            } else {
                charset = StandardCharsets.ISO_8859_1;
            }
        } else {
            charset = StandardCharsets.ISO_8859_1;
        }
        ((o7.a_2) this.config).getClass();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, charset);
        k9.b_2 jsonWriter = new k9.b_2(outputStreamWriter);
        o7.b_2 generator = new o7.b_2(jsonWriter);
        // With rootName set, j() and r(rootName) run before the value and p() after it, so these
        // calls must stay paired around f.
        if (this.rootName != null) {
            jsonWriter.j();
            jsonWriter.r(this.rootName);
        }
        generator.f(this.value, false);
        if (this.rootName != null) {
            jsonWriter.p();
        }
        generator.flush();
    }
}
