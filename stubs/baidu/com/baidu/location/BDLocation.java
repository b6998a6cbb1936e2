// Stand-in for the Baidu location SDK's BDLocation: one position fix reported by LocationClient.
package com.baidu.location;

public class BDLocation {

    /** A fix from the GPS receiver. */
    public static final int TypeGpsLocation = 61;
    /** No usable fix: the device had nothing to locate with (no signal). */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String cityCode;
    private final Address address;

    BDLocation(int locType, double latitude, double longitude, String city, String cityCode,
               String address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityCode = cityCode;
        this.address = new Address(address);
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** Never null; its fields are null when the fix carries no address, as with the real SDK. */
    public Address getAddress() {
        return address;
    }
}
