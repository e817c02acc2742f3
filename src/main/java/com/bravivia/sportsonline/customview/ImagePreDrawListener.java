/*
 * One-shot pre-draw hook that updates the image's matrix values just before the next draw, then
 * unregisters itself so it runs only once. Returning true lets that draw go ahead.
 */
package com.bravivia.sportsonline.customview;

import android.view.ViewTreeObserver;

class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener

{
    final MatrixImageView image;
    ImagePreDrawListener(MatrixImageView image)
    {
        this.image=image;
    }
    @Override
    public boolean onPreDraw() {
        image.updateMatrixValues();
        ViewTreeObserver observer=image.getViewTreeObserver();
        observer.removeOnPreDrawListener(this);
        return true;
    }

}
