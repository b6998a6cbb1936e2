package com.fenvonex.c2c.ui.homepage.poster;

/**
 * EventBus answer from CreatePosterActivity to the poster editor: the local path of the picture
 * picked or taken, and the slot it is for, copied from the request (qr is "qr" for the QR code
 * slot, anything else for the main photo).
 */
public class ImageEvent {

    public final String qr;
    private final String pic;

    public ImageEvent(String pic, MessageEvent request) {
        this.pic = pic;
        this.qr = request.qr;
    }

    public String getPic() {
        return pic;
    }
}
