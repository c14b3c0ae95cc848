// Stand-in for TakePhoto 4.0.1 (com.jph.takephoto.model.TResult): the result of one pick.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /**
     * The picked picture; null in a failed result.
     */
    public TImage getImage() {
        return image;
    }
}
