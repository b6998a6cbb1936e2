package com.fenvonex.c2c.ui.homepage.poster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.housebook.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The broker's posters (getPosters): filter by house type, open one (back leads to a new list), delete one (delPoster). */
@RunWith(RobolectricTestRunner.class)
public class PosterListTest extends TestEnv {

	@Test
	public void filtersOpensAndDeletesPosters() throws InterruptedException {
		Album.insertSdCard();
		signedIn("1");
		device.launch();
		device.tap("海报");
		String all = device.screen();
		assertTrue(all, all.contains("title TextView \"东四花园小区\"") && all.contains("title TextView \"金鱼胡同公寓\""));
		assertFalse(all, all.contains("望京新城"));

		device.tap("btn_search");
		device.tap("租房");
		String rent = device.screen();
		assertTrue(rent, rent.contains("search_title TextView \"租房\""));
		assertFalse(rent, rent.contains("东四花园小区"));

		device.tap("金鱼胡同公寓");
		// the poster is downloaded on the image loader's threads, in real time
		for (int i = 0; i < 50 && device.screen().contains("加载中"); i++) {
			Thread.sleep(100);
			device.settle();
		}
		String shown = device.screen();
		assertTrue(shown, shown.contains("== PosterDisplayActivity"));
		assertFalse(shown, shown.contains("加载中"));
		device.back(); // the same list comes back, its filter kept
		assertTrue(device.screen().contains("search_title TextView \"租房\""));

		device.tap("编辑");
		device.tap("del");
		device.tap("删除");
		assertNull(backEnd.store.find("posters", "title", "金鱼胡同公寓"));
		String left = device.screen();
		assertFalse(left, left.contains("金鱼胡同公寓"));
		assertNotNull(backEnd.store.find("posters", "title", "东四花园小区"));
	}
}
