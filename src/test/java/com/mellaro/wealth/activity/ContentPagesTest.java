/*
 * Opens the brand, almanac and constellation pages from the logged-in home screen and checks the
 * address each web view loaded. It then calls each page's JavaScript bridge through js, as the
 * page's script would. fetch reads the served page directly, to show that its script names the
 * bridge method the test invokes. The constellation test also asks the web view client which links
 * stay inside the page and which are handed to an outside viewer.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The brand, almanac and constellation pages and their bridges. */
public class ContentPagesTest extends LoggedInTest {

    /** The page as the server replacement serves it at that address. */
    private static String fetch(String url) throws Exception {
        // Opens a plain connection to the server replacement, outside the app's own client.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream a single token. On an empty page, next
            // throws NoSuchElementException instead of returning an empty string.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void brandPageOpensFromTheTitleImageAndClosesFromThePage() throws Exception {
        HomeActivity home = logIn();
        home.findViewById(R.id.title_img).performClick();
        BrandActivity brand = next(home, BrandActivity.class);
        WebView page = brand.findViewById(R.id.brand_wv);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(server.origin() + "/page/brand", url);
        // The served script must call the same bridge name and method that the js call below
        // invokes, or the two would test different things.
        assertTrue(fetch(url).contains("Brand.finishThis()"));
        js(page, "Brand", "finishThis");
        assertTrue(brand.isFinishing());
    }

    @Test
    public void almanacPageGetsTheUserAndClosesFromThePage() throws Exception {
        HomeActivity home = logIn();
        home.findViewById(R.id.index_almanac).performClick();
        AlmanacActivity almanac = next(home, AlmanacActivity.class);
        String url = shadowOf(almanac.mWebView).getLastLoadedUrl();
        assertEquals(server.origin() + "/page/almanac", url);
        assertTrue(fetch(url).contains("Almanac.finishAlmanacActivity()"));
        // RiskTestParaH5 answers with the logged-in user's login name and risk level, in single
        // quotes.
        assertEquals("{'loginname':'13800138000','risklevelDesc':'稳健型'}",
                js(almanac.mWebView, "Almanac", "RiskTestParaH5"));
        js(almanac.mWebView, "Almanac", "finishAlmanacActivity");
        assertTrue(almanac.isFinishing());
    }

    @Test
    public void constellationPageIsTheUsersAndKeepsItsHostInside() {
        HomeActivity home = logIn();
        home.findViewById(R.id.ll_mine).performClick();
        idle();
        home.findViewById(R.id.mine_constellation_ll).performClick();
        ConstellationActivity constellation = next(home, ConstellationActivity.class);
        WebView page = constellation.mWebView;
        assertEquals(server.origin() + "/page/constellation?userid=U1001", shadowOf(page).getLastLoadedUrl());
        assertEquals("{'loginname':'13800138000','risklevelDesc':'稳健型'}",
                js(page, "Constellation", "RiskTestParaH5"));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the server's own origin returns false, so the web view loads it in place.
        // Another host returns true and is passed on as an ACTION_VIEW intent with that address.
        assertFalse(client.shouldOverrideUrlLoading(page, server.origin() + "/page/video"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.org/star"));
        Intent outside = shadowOf(constellation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/star", outside.getDataString());
    }
}
