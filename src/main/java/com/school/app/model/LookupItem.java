/*
 * A plain id and name pair filled through its setters; toString returns null until setName has
 * been called.
 */
package com.school.app.model;

/** One choice of a server list (a religion, a blood group, a request type ...): its id and name. */
public class LookupItem {

    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name, as list and spinner adapters show it. */
    @Override
    public String toString() {
        return name;
    }
}
