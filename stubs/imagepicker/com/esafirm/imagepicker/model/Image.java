package com.esafirm.imagepicker.model;

/**
 * Stand-in for the image picker's Image, which no registry reachable here serves: it holds the
 * path of a picked image, the one member gsk calls.
 */
public class Image {
    private final String path;

    /**
     * Takes only the path, unlike the library's Image, whose constructor also takes an id and a
     * name.
     */
    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
