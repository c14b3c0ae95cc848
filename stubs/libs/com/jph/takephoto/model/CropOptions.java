// Stand-in for TakePhoto 4.0.1 (com.jph.takephoto.model.CropOptions): crop settings. The stand-in does not
// crop, so its builder takes them and keeps none.
package com.jph.takephoto.model;

public class CropOptions {

    public static class Builder {

        // No crop follows, so the settings are not kept.
        public Builder setOutputX(int outputX) {
            return this;
        }

        public Builder setOutputY(int outputY) {
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
