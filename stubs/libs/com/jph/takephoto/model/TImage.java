// Stand-in for TakePhoto 4.0.1 (com.jph.takephoto.model.TImage): one picked picture.
package com.jph.takephoto.model;

public class TImage {
    private final String path;

    public TImage(String path) {
        this.path = path;
    }

    /**
     * Local file path of the picture.
     */
    public String getPath() {
        return path;
    }
}
