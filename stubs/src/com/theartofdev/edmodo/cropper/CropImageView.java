// Stand-in for the cropper's view class (com.theartofdev.edmodo.cropper.CropImageView); the app only
// names its Guidelines enum, so no view is drawn here.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    /**
     * Only ON here; the library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }
}
