// Stand-in for the Baidu location SDK's Address: the street address a fix resolved to.
package com.baidu.location;

public class Address {

    /** The full address text, null when the fix has none. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
