package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

/**
 * An article from the server (about us, rules): protocol is its HTML.
 */
public class ProtocolModel implements Serializable {

    private String protocol;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
