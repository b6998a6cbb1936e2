package com.fenvonex.c2c.ui.homepage.poster;

/**
 * EventBus request from a poster editor fragment to CreatePosterActivity for a picture. model
 * names the template that asks (e.g. "model_new_1"); qr is "qr" when the picture is for the QR
 * code slot and "nqr" for the main photo.
 */
public class MessageEvent {

    public final String model;
    public final String qr;

    public MessageEvent(String model, String qr) {
        this.model = model;
        this.qr = qr;
    }
}
