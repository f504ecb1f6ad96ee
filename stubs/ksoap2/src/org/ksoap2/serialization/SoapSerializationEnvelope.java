// Part of a small replacement of ksoap2 (no registry serves it), written for this project:
// only the members app.listeners.SchoolApi uses. The envelope whose body is a SoapObject.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /**
     * Kept for the callers. The body is always written .NET style: the operation element
     * declares its namespace as the default one, and no xsi:type attributes are written.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(XmlSerializer xml) throws IOException {
        if (bodyOut instanceof SoapObject) {
            ((SoapObject) bodyOut).write(xml);
        } else if (bodyOut != null) {
            throw new IllegalArgumentException("bodyOut must be a SoapObject: " + bodyOut);
        }
    }

    /** The body's first element always comes back as a SoapObject, even when it holds only text. */
    @Override
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        Object body = SoapObject.read(p);
        return body instanceof SoapObject ? body : new SoapObject(ns, name);
    }
}
