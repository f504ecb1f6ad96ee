// Part of a small replacement of ksoap2 (no registry serves it), written for this project:
// only the members app.listeners.SchoolApi uses. The SOAP 1.1 envelope: writes and reads
// soap:Envelope/soap:Body; subclasses write and read the body's content.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER11 = 110;
    /** SOAP 1.1 envelope namespace (the only version this replacement speaks). */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public String encodingStyle;
    /** Only SOAP 1.1 (VER11) is spoken, whatever version is given. */
    public SoapEnvelope(int version) {
    }

    /** Writes the whole envelope; the caller starts and ends the document. */
    public void write(XmlSerializer xml) throws IOException {
        xml.setPrefix("soap", ENV);
        // Unlike ksoap2, whose envelope also writes a soap:Header element before the body, this
        // stub writes only Envelope and Body.
        xml.startTag(ENV, "Envelope");
        if (encodingStyle != null) {
            xml.attribute(ENV, "encodingStyle", encodingStyle);
        }
        xml.startTag(ENV, "Body");
        writeBody(xml);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
    }

    /** Writes bodyOut inside soap:Body. This base class knows no body objects. */
    protected void writeBody(XmlSerializer xml) throws IOException {
    }

    /**
     * Reads a reply and sets bodyIn: a SoapFault for soap:Fault, else what readBody makes of the
     * body's first element; null when the body is empty or there is no soap:Body.
     */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = null;
        for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG && ENV.equals(p.getNamespace()) && "Body".equals(p.getName())) {
                if (p.nextTag() == XmlPullParser.START_TAG) {
                    if (ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
                        SoapFault fault = new SoapFault();
                        fault.parse(p);
                        bodyIn = fault;
                    } else {
                        bodyIn = readBody(p);
                    }
                }
                return;
            }
        }
    }

    /** Reads the body element the parser stands on (START_TAG) up to its END_TAG. */
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        skip(p);
        return null;
    }

    /** Moves the parser from a START_TAG to its matching END_TAG. */
    static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int ev = p.next();
            if (ev == XmlPullParser.START_TAG) {
                depth++;
            } else if (ev == XmlPullParser.END_TAG) {
                depth--;
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
    }
}
