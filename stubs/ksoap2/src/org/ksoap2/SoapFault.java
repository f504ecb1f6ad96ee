// Part of a small replacement of ksoap2 (no registry serves it), written for this project:
// only the members app.listeners.SchoolApi uses. A SOAP 1.1 fault read from a reply.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;

    public SoapFault() {
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        // Unlike ksoap2, whose text also gives faultactor and detail, this stub's text holds only
        // faultcode and faultstring.
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }

    /** Reads soap:Fault (parser on its START_TAG) up to its END_TAG; detail is skipped. */
    void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        while (p.nextTag() == XmlPullParser.START_TAG) {
            String name = p.getName();
            if ("faultcode".equals(name)) {
                faultcode = p.nextText();
            } else if ("faultstring".equals(name)) {
                faultstring = p.nextText();
            } else {
                SoapEnvelope.skip(p);
            }
        }
    }
}
