// Part of a small replacement of ksoap2 (no registry serves it), written for this project:
// only the members app.listeners.SchoolApi uses. One named value of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {
    /** Namespace of the element written for this property; null means the owner's namespace. */
    public String namespace;
    /**
     * Package-private in this stub, while ksoap2 makes name, value and type public fields.
     */
    String name;
    Object value;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Recorded only: the value is always written as its toString() text. */
    public void setType(Object type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
