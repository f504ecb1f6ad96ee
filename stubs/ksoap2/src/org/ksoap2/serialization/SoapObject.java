// Part of a small replacement of ksoap2 (no registry serves it), written for this project:
// only the members app.listeners.SchoolApi uses. An element with named child values: the
// request's operation element, or a reply element (text children become SoapPrimitive).
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapObject {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    final String namespace;
    final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    /** The value of the first property with this name, or null when there is none. */
    public Object getProperty(String name) {
        // A missing name gives null here, unlike ksoap2's getProperty(String), which throws a
        // RuntimeException.
        for (PropertyInfo p : properties) {
            if (p.name != null && p.name.equals(name)) {
                return p.value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name + properties;
    }

    /** Writes this object as an element in its namespace, each property as a child element. */
    void write(XmlSerializer xml) throws IOException {
        String ns = namespace == null ? "" : namespace;
        if (!ns.isEmpty()) {
            xml.setPrefix("", ns);
        }
        xml.startTag(ns, name);
        writeProperties(xml, ns);
        xml.endTag(ns, name);
    }

    /** One child element per property: the value's text, empty for null, nested for a SoapObject. */
    private void writeProperties(XmlSerializer xml, String ns) throws IOException {
        for (PropertyInfo p : properties) {
            String childNs = p.namespace != null ? p.namespace : ns;
            xml.startTag(childNs, p.name);
            if (p.value instanceof SoapObject) {
                ((SoapObject) p.value).writeProperties(xml, childNs);
            } else if (p.value != null) {
                xml.text(p.value.toString());
            }
            xml.endTag(childNs, p.name);
        }
    }

    /**
     * Reads the element the parser stands on (START_TAG) up to its END_TAG: a SoapObject when it
     * has child elements, else a SoapPrimitive with its text (null for xsi:nil="true").
     */
    static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                PropertyInfo child = new PropertyInfo();
                child.namespace = p.getNamespace();
                child.name = p.getName();
                child.value = read(p);
                object.properties.add(child);
            } else if (ev == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(ns, name, text.toString());
    }
}
