/*
 * Mutable holder that pairs a cover Bitmap with its file name and pixel size. Every field has a
 * plain getter and setter, and nothing is checked or derived.
 */
package com.q1.sdk.common.entity;

import android.graphics.Bitmap;

/**
 * Cover frame of a picked video, with the name it is uploaded under.
 */
public class ImageCoverResult {

    private Bitmap bitmap;
    private String fileName;
    /**
     * Width and height are stored as given and are not read from the bitmap, so they stay 0 until
     * a caller sets them.
     */
    private int width;
    private int height;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
