/*
 * Drives the product detail screen under Robolectric and checks its ProductDetail JavaScript
 * bridge: the data it hands the page, the screens it opens and the dial intent it fires. The
 * openFirstProduct helper logs in, taps the first product tile on Home and replays the page start,
 * so every test begins on a detail screen whose bridge knows the page's host. The bridge is called
 * by name through js, as page script would, and each opened screen is taken from the one that
 * started it. A last case builds the screen straight from an intent to show that the from_type
 * extra picks a different page.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;
import com.mellaro.wealth.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The product detail page and what its ProductDetail bridge gives the page and opens. */
public class ProductDetailActivityTest extends LoggedInTest {

    private ProductDetailActivity openFirstProduct() {
        HomeActivity home = logIn();
        home.findViewById(R.id.index_product1).performClick();
        ProductDetailActivity detail = next(home, ProductDetailActivity.class);
        // the WebView starts loading the page
        String url = shadowOf(detail.mWebView).getLastLoadedUrl();
        // Robolectric's WebView runs no page, so the test calls onPageStarted itself with the
        // loaded URL. The bridge answers with user data only for a page on the test server's host,
        // so skipping this step would leave productDetailParaH5 returning "{}".
        shadowOf(detail.mWebView).getWebViewClient().onPageStarted(detail.mWebView, url, null);
        return detail;
    }

    @Test
    public void bridgeHandsTheProductPageTheUserAndTheProduct() {
        ProductDetailActivity detail = openFirstProduct();
        assertEquals("稳盈1号", detail.toolbarTitle.getText().toString());
        assertEquals(server.origin() + "/page/product", shadowOf(detail.mWebView).getLastLoadedUrl());

        // The bridge returns a JSON string. auth and isAuth both carry the stored "auth" value,
        // and the planner fields (saleName, salePhone) belong to the logged-in customer's planner.
        JSONObject para = JSON.parseObject((String) js(detail.mWebView, "ProductDetail", "productDetailParaH5"));
        assertEquals("13800138000", para.getString("loginName"));
        assertEquals("P1001", para.getString("productId"));
        assertEquals("U1001", para.getString("userId"));
        assertEquals(SPUtils.getString("auth"), para.getString("auth"));
        assertEquals(SPUtils.getString("auth"), para.getString("isAuth"));
        assertEquals(SPUtils.getString("token"), para.getString("token"));
        assertEquals("李娜", para.getString("saleName"));
        assertEquals("13900139000", para.getString("salePhone"));
        assertEquals("1", para.getString("sales"));
        assertEquals("稳健型", para.getString("risklevelDesc"));
        assertEquals("C1001", para.getString("custId"));

        // a page of another host gets nothing
        shadowOf(detail.mWebView).getWebViewClient().onPageStarted(detail.mWebView, "https://example.org/p", null);
        // The bridge keeps the host of the latest page start, so this second start replaces the
        // server's host for every later call.
        assertEquals("{}", js(detail.mWebView, "ProductDetail", "productDetailParaH5"));
    }

    @Test
    public void bridgeOpensTheSubPagesTheRiskTestAndThePlannersPhone() {
        ProductDetailActivity detail = openFirstProduct();
        String video = server.origin() + "/page/video";
        // ProductDetailH5 takes a toolbar title and a URL, and the sub-page loads that URL
        // unchanged.
        js(detail.mWebView, "ProductDetail", "ProductDetailH5", "产品视频", video);
        ProductDetailH5Activity h5 = next(detail, ProductDetailH5Activity.class);
        assertEquals("产品视频", h5.toolbarTitle.getText().toString());
        assertEquals(video, shadowOf(h5.mWebView).getLastLoadedUrl());

        // ProducTrevealH5 takes a title and body text; the body is what the risk reveal screen
        // prints.
        js(detail.mWebView, "ProductDetail", "ProducTrevealH5", "风险揭示", "投资有风险");
        RiskRevealActivity reveal = next(detail, RiskRevealActivity.class);
        assertEquals("投资有风险", ((TextView) reveal.findViewById(R.id.tv_risk_reveal_content)).getText().toString());

        js(detail.mWebView, "ProductDetail", "toRiskTestActivity");
        next(detail, RiskTestActivity.class);

        // callPhone takes no argument and dials the salePhone given to the page above. ACTION_DIAL
        // only fills in the dialer, so no call permission is involved.
        js(detail.mWebView, "ProductDetail", "callPhone");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139000", dial.getDataString());
    }

    @Test
    public void fromThePlannersScreensItLoadsThePlannersPage() {
        logIn();
        // With from_type "1" the same product screen loads /page/product-financial instead of
        // /page/product; the product id travels as InvestProductId.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("InvestProductId", "P1003").putExtra("from_type", "1");
        intent.setClass(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertEquals(server.origin() + "/page/product-financial", shadowOf(detail.mWebView).getLastLoadedUrl());
    }
}
