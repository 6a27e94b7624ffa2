/*
 * Covers JumpUrlUtil's origin and spm handling on JumpUrlBean: copying fields between beans,
 * joining them into an spm string, splitting one back into fields, filling an AppViewScreenBean
 * from a bean's spm, and sending a click to StubServer's statistics. Each spm segment is marked by
 * a letter prefix (b module, p page, t item, i id, m terms, r resource, o previous page), and id
 * and terms lose their letter when held in the bean.
 */
package com.dramerex.lib_coremodel.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;

import com.alibaba.fastjson.JSONObject;
import com.dramerex.lib_coremodel.statistics.TrackManager;
import com.dramerex.stubserver.LinkRoutes;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The origin/spm rules the callers rely on (copying dest first, building and parsing the spm) and the click statistics. */
@RunWith(RobolectricTestRunner.class)
public class JumpUrlUtilTest {

	static {
		// Started in a static block so the server is up before trackClick sends anything.
		StubServer.start();
	}

	@Test
	public void copyBeanFieldsWritesTheSourceIntoTheFirstArgumentAndKeepsWhatTheSourceLacks() {
		JumpUrlBean source = new JumpUrlBean();
		source.setOrigin_module("b1");
		source.setOrigin_id("i45");
		source.setOrigin_terms("m6");
		JumpUrlBean dest = new JumpUrlBean();
		dest.setOrigin_page("p9");
		dest.setOrigin_module("b0");

		// The destination comes first: fields the source has overwrite dest, with the i and m
		// prefixes stripped (i45 gives 45, m6 gives 6), while dest's page, which the source lacks,
		// stays p9.
		JumpUrlUtil.copyBeanFields(dest, source);

		assertEquals("b1", dest.getOrigin_module());
		assertEquals("45", dest.getOrigin_id());
		assertEquals("6", dest.getOrigin_terms());
		assertEquals("p9", dest.getOrigin_page());
		assertEquals("b1", source.getOrigin_module());
		// A null source still yields a bean rather than null.
		assertNotNull(JumpUrlUtil.copyJumpUrlBean(null));
	}

	@Test
	public void buildOriginSpmJoinsTheLetteredPartsAndThePreviousPage() {
		JumpUrlBean bean = new JumpUrlBean();
		bean.setOrigin_module("b1");
		bean.setOrigin_page("p2");
		bean.setOrigin_item("t3");
		bean.setOrigin_id("45");
		bean.setOrigin_terms("6");
		bean.setPrev_module("b7");
		bean.setPrev_terms("a_b");
		// Traced: module b1, page p2, item t3, id 45 with an i prefix, terms 6 with an m prefix,
		// then o_ with the previous module b7 and the previous terms given an m prefix and their
		// underscore turned to a hyphen, a_b becoming ma-b.
		assertEquals("b1.p2.t3.i45.m6.o_b7_ma-b", JumpUrlUtil.buildOriginSpm(bean));

		bean.setOrigin_module("x1");
		// A module without the b prefix makes the whole spm empty rather than partial.
		assertEquals("", JumpUrlUtil.buildOriginSpm(bean));
	}

	@Test
	public void parseOriginSpmRoutesEachSegmentByItsLetterAndKeepsTheResource() {
		JumpUrlBean bean = new JumpUrlBean();
		// The o_ segment splits on underscores into previous module and previous page; r9 is not
		// kept on the bean but stored in AppPreferenceManager as the origin resource, and the full
		// string is kept as origin_spm.
		JumpUrlUtil.parseOriginSpm(bean, "b1.p2.t3.i45.m6.r9.o_b7_p8");
		assertEquals("b1", bean.getOrigin_module());
		assertEquals("p2", bean.getOrigin_page());
		assertEquals("t3", bean.getOrigin_item());
		assertEquals("45", bean.getOrigin_id());
		assertEquals("6", bean.getOrigin_terms());
		assertEquals("b7", bean.getPrev_module());
		assertEquals("p8", bean.getPrev_page());
		assertEquals("b1.p2.t3.i45.m6.r9.o_b7_p8", bean.getOrigin_spm());
		assertEquals("r9", AppPreferenceManager.getInstance().getOriginResource());
	}

	@Test
	public void fillViewScreenBeanTakesTheFieldsThatTheSpmCarries() {
		JumpUrlBean bean = new JumpUrlBean();
		bean.setOrigin("app_mine");
		bean.setOrigin_module("b0");
		// The module b0 set directly loses to b1 from the spm, while origin, which the spm lacks,
		// is copied as it is.
		bean.setOrigin_spm("b1.p2.i45");
		AppViewScreenBean screen = new AppViewScreenBean();

		JumpUrlUtil.fillViewScreenBean(screen, bean);

		assertEquals("app_mine", screen.getOrigin());
		assertEquals("b1", screen.getOrigin_module());
		assertEquals("p2", screen.getOrigin_page());
		assertEquals("45", screen.getOrigin_id());
	}

	@Test
	public void trackClickSendsTheKindOfTheTypeToTheStatistics() {
		// Type 2 maps to the kind article, the id arrives as the string 45 and the name is the
		// event prefix and the title joined by a hyphen. Clicks are grouped by the user's token,
		// so the wait is for that token's entry.
		JumpUrlUtil.trackClick(2, "9", 45, "文章");
		String user = AppPreferenceManager.getInstance().getToken();
		Wait.until(() -> LinkRoutes.CLICKS.containsKey(user));
		JSONObject click = LinkRoutes.CLICKS.get(user).get(0);
		assertEquals("article", click.getString("kind"));
		assertEquals("45", click.getString("id"));
		assertEquals(TrackManager.eventPrefix + "-文章", click.getString("name"));
	}
}
