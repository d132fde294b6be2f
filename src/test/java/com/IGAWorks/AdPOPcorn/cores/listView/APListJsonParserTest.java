/*
 * Checks that APListJsonParser takes a campaign's type from that campaign's own BadgeType when it
 * has no Badge entry, using one JSON reply that holds two campaigns.
 */
package com.IGAWorks.AdPOPcorn.cores.listView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APListJsonParserTest {
	/** A campaign that comes without a Badge entry is typed by its BadgeType, not by the row before it. */
	@Test
	public void aCampaignWithoutABadgeIsTypedByItsBadgeType() throws Exception {
		// Each campaign is filled from this template with a title, a BadgeType number and an
		// optional Badge entry that carries its own trailing comma, so the first row gets
		// Badge:{Type:2} and the second gets no Badge at all.
		String row = "{Title:'%s', Description:'d', BadgeType:'%d', %s Items:[{Name:'10 points'}], Icon:{CampaignIcon:'i.png'}, LinkUrl:'l', IsComplete:false}";
		APListJsonParser parser = APListJsonParser.getAPListJsonParser();
		parser.setJsonString("{IsTest:false, Result:true, ResultCode:1, ResultMsg:'ok', IsPointEnable:false, MediaKey:'m', Campaigns:["
				+ String.format(row, "install", 2, "Badge:{Type:2},") + "," + String.format(row, "video", 3, "") + "]}");
		List<ApListJsonArrayModel> campaigns = parser.adListJsonParser();
		// The first row has BadgeType 2 plus a Badge and must be cpa_type; the second has
		// BadgeType 3 and no Badge, and must be cpv_type and SNS-typed rather than repeat the
		// first row's type.
		assertEquals(parser.cpa_type, campaigns.get(0).getCampaignType());
		assertEquals(parser.cpv_type, campaigns.get(1).getCampaignType());
		assertTrue(campaigns.get(1).getIsSNSType());
	}
}
