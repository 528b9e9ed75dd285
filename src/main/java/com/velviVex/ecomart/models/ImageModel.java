/*
 * Holds one image link string, with a no-argument constructor and a getter and setter named img.
 */
package com.velviVex.ecomart.models;

public class ImageModel {
    private String ImgLink0;

    public ImageModel(String img) {
        ImgLink0 = img;
    }

    public ImageModel() {
    }

    public String getImg() {
        return ImgLink0;
    }

    public void setImg(String img) {
        this.ImgLink0 = img;
    }
}
