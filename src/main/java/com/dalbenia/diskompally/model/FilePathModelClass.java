package com.dalbenia.diskompally.model;

/** An attachment: its name and its path on the server. */
public class FilePathModelClass {

    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
