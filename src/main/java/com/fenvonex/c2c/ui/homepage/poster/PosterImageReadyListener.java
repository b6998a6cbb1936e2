/*
 * Callback that receives the file path of a rendered poster image.
 */
package com.fenvonex.c2c.ui.homepage.poster;

public interface PosterImageReadyListener {

    void getImage(String pic);
}
