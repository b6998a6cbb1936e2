/*
 * The start: stands in for a person's phone. It starts the back-end stand-in, sets the phone's
 * position, launches the app from its launcher activity under Robolectric and then reads lines
 * from standard input: screen, tap <id-name or text> [n], page <pager id-name>, type <id-name> <text>,
 * swipe [left|right|up], pick <contact name>, back, wait, camera [cancel], push <title> <type>
 * <type_list> [key=value ...], notification <title>, chat <broker id> <text>, reopen, quit. The
 * phone's gallery holds a few photos (DCIM/Camera, DCIM/Screenshots).
 * After each line it lets queued work finish and prints the screen (with the status bar's notifications).
 */
package stub.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stub.server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	static {
		try {
			BackEnd.start(BackEnd.defaultData());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		Where.set("39.915", "116.404", "北京");
	}

	@Test
	public void run() throws Exception {
		Device device = new Device();
		device.addPicture("Camera", "IMG_20240501_093000.jpg");
		device.addPicture("Camera", "IMG_20240502_151500.jpg");
		device.addPicture("Screenshots", "Screenshot_20240503_200000.jpg");
		device.launch();
		System.out.print(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			String[] w = line.split("\\s+", 3);
			try {
				switch (w[0]) {
					case "quit":
						return;
					case "tap":
						if (w.length == 3 && w[2].matches("\\d+")) {
							device.tap(w[1], Integer.parseInt(w[2]));
						} else {
							device.tap(line.substring(4).trim());
						}
						break;
					case "page":
						device.tapPage(w.length > 1 ? w[1] : "");
						break;
					case "type":
						device.type(w[1], w.length > 2 ? w[2] : "");
						break;
					case "swipe":
						if (line.endsWith("up")) {
							device.swipeUp();
						} else {
							device.swipe(!line.endsWith("right"));
						}
						break;
					case "pick":
						device.pick(line.substring(4).trim());
						break;
					case "back":
						device.back();
						break;
					case "wait":
						device.waitFor(1000);
						break;
					case "camera":
						device.camera(!line.endsWith("cancel"));
						break;
					case "push":
						String[] p = line.split("\\s+");
						device.push(p[1], p[2], p[3], Arrays.copyOfRange(p, 4, p.length));
						break;
					case "notification":
						device.tapNotification(line.substring(12).trim());
						break;
					case "chat":
						device.chat(w[1], w[2]);
						break;
					case "reopen":
						device.launch();
						break;
					case "screen":
					case "":
						device.settle();
						break;
					default:
						System.out.println("? screen | tap <id or text> [n] | page <pager id> | type <id> <text> | swipe [left|right|up] | pick <contact> | back | wait | camera [cancel] | push <title> <type> <type_list> [key=value ...] | notification <title> | chat <broker id> <text> | reopen | quit");
						continue;
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e);
				e.printStackTrace();
			}
			System.out.print(device.screen());
			System.out.flush();
		}
	}
}
