/*
 * Checks the risk test page and its RiskTest bridge, the risk disclosure screen opened from a
 * product page, and the level-mismatch notice opened through ActivityHelper. A user with no level
 * gets the evaluate page, and a tested user gets the retest page. Because Robolectric runs no page
 * script, the first test does the page's part itself: it posts the level to the server, then calls
 * the bridge methods that store it and close the screen. The mine tab's risk line and the next
 * visit then show that the level was kept.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.mellaro.wealth.ProfileServerTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.helper.ActivityHelper;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The risk test page and its RiskTest bridge; the risk disclosure and the level-mismatch notice.
 */
public class RiskTestActivityTest extends ProfileServerTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void firstTestLoadsTheTestPageAndKeepsTheResult() throws Exception {
        mineTab("13600136000").findViewById(R.id.risk_test_ll).performClick();
        RiskTestActivity test = next(home.get(), RiskTestActivity.class);
        WebView page = test.findViewById(R.id.wv_risk_test);
        assertEquals(server.origin() + "/page/evaluate", shadowOf(page).getLastLoadedUrl());
        // RiskTestParaH5 returns single-quoted pseudo-JSON; an untested user gets an empty
        // risklevelDesc.
        assertEquals("{'loginname':'13600136000','risklevelDesc':''}", js(page, "RiskTest", "RiskTestParaH5"));
        // the page's action: it records the level on the server, then hands it to the app
        HttpURLConnection record = (HttpURLConnection) new URL(server.origin() + "/app/risk_level").openConnection();
        // A plain HTTP POST to the test server stands in for the request the page script would
        // send.
        record.setDoOutput(true);
        record.getOutputStream().write("{\"loginname\":\"13600136000\",\"risklevelDesc\":\"进取型\"}".getBytes("UTF-8"));
        assertEquals(200, record.getResponseCode());
        // RiskTestRecivePara stores the level under "riskResult" before finishRiskTestActivity
        // closes the screen.
        js(page, "RiskTest", "RiskTestRecivePara", "进取型");
        js(page, "RiskTest", "finishRiskTestActivity");
        assertTrue(test.isFinishing());
        assertEquals("进取型", SPUtils.getString("riskResult"));
        backHome();
        assertEquals("进取型", text(home.get(), R.id.risk_test_state_tv));
        // the mine tab's refresh (app_1103) keeps the level: the next visit loads the retest page
        home.get().findViewById(R.id.risk_test_ll).performClick();
        test = next(home.get(), RiskTestActivity.class);
        assertEquals(server.origin() + "/page/retest",
                shadowOf((WebView) test.findViewById(R.id.wv_risk_test)).getLastLoadedUrl());
    }

    @Test
    public void aTestedUserGetsTheRetestPage() {
        // 13800138000 already holds a level on the server, so the first visit goes straight to the
        // retest page.
        mineTab("13800138000").findViewById(R.id.risk_test_ll).performClick();
        RiskTestActivity test = next(home.get(), RiskTestActivity.class);
        assertEquals(server.origin() + "/page/retest",
                shadowOf((WebView) test.findViewById(R.id.wv_risk_test)).getLastLoadedUrl());
    }

    @Test
    public void theProductPageShowsItsRiskDisclosure() throws Exception {
        mineTab("13800138000");
        ActivityHelper.goProductDetail(home.get(), "P1001", "稳盈1号", SPUtils.getString("auth"), "0");
        ProductDetailActivity product = next(home.get(), ProductDetailActivity.class);
        // Same bridge call as on the product screen: the title goes to the toolbar and the body to
        // the reveal text.
        js((WebView) product.findViewById(R.id.wv_product_detail), "ProductDetail", "ProducTrevealH5",
                "风险揭示书", "本产品不保本，投资须谨慎。");
        RiskRevealActivity reveal = next(product, RiskRevealActivity.class);
        assertEquals("风险揭示书", text(reveal, R.id.toolbar_title));
        assertEquals("本产品不保本，投资须谨慎。", text(reveal, R.id.tv_risk_reveal_content));
    }

    @Test
    public void theLevelMismatchNoticeShowsItsText() {
        mineTab("13800138000");
        // The three strings fill the notice's toolbar title, small title and content, in that
        // order.
        ActivityHelper.goRiskLevelNotMatchActivity(home.get(), "风险等级不匹配", "稳盈1号", "您的风险等级低于产品风险等级。");
        RiskLevelNotMatchActivity notice = next(home.get(), RiskLevelNotMatchActivity.class);
        assertEquals("风险等级不匹配", text(notice, R.id.toolbar_title));
        assertEquals("稳盈1号", text(notice, R.id.risk_level_not_match_small_title_tv));
        assertEquals("您的风险等级低于产品风险等级。", text(notice, R.id.risk_level_not_match_content_tv));
    }
}
