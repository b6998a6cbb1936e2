/*
 * Part of the phone stand-in: the phone's position, handed to the location stand-in through its
 * settings (system properties).
 */
package stub.phone;

public final class Where {

	private Where() {
	}

	public static void set(String latitude, String longitude, String city) {
		System.setProperty("c2c.location.lat", latitude);
		System.setProperty("c2c.location.lng", longitude);
		System.setProperty("c2c.location.city", city);
	}
}
