/*
 * Opens each section of a project's detail in turn and checks one line of text in each. The open
 * helper returns to the detail after each section, so the next label can be tapped.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parts a project's detail opens: news, selling points, basic facts, commission plans, rules. */
@RunWith(RobolectricTestRunner.class)
public class LoupanDetailPagesTest extends TestEnv {

	/**
	 * Taps the label, keeps the screen text, then goes back. The back is needed so the next call
	 * starts from the detail.
	 */
	private String open(String what) {
		device.tap(what);
		String screen = device.screen();
		device.back();
		return screen;
	}

	@Test
	public void detailOpensNewsFeaturesFactsPlansAndRules() {
		signedIn("1");
		device.launch();
		device.tap("btn_newhouse");
		device.tap("东单金茂府");

		String news = open("楼盘动态");
		assertTrue(news, news.contains("content_textview TextView \"东单金茂府3号楼取得预售许可证，本周六开盘\""));
		String features = open("楼盘卖点");
		assertTrue(features, features.contains("jiaotong_textview TextView \"距地铁站步行约8分钟，多条公交线路经过\""));
		String facts = open("基本参数");
		assertTrue(facts, facts.contains("canquanqixian_textview TextView \"70年\""));
		String plans = open("佣金详情");
		assertTrue(plans, plans.contains("title_textview TextView \"底商\""));
		// A commission plan shows both its title and its per-unit amount.
		assertTrue(plans, plans.contains("normal_textview TextView \"8万/套\""));
		String rules = open("推荐规则");
		assertTrue(rules, rules.contains("jieyong_textview TextView \"流程：签约并回款后30日内结佣\""));
	}
}
