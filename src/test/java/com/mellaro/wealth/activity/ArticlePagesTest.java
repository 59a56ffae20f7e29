/*
 * Checks the taste and vision article pages opened from the logged-in home tab. Each page loads
 * its address from the server replacement. Its toolbar share item opens a dialog whose buttons
 * pass the link, title, description and thumbnail to ShareAction, which keeps its last values and
 * a share count in static fields that the tests read back. Whether WeChat is installed and the
 * article's isShare value decide whether a share happens and whether the item shows at all.
 */
package com.mellaro.wealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mellaro.wealth.LoggedInTest;
import com.mellaro.wealth.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The taste and vision article pages opened from the home tab, and sharing them to WeChat. */
public class ArticlePagesTest extends LoggedInTest {

    /**
     * Registers a package under WeChat's package name with the shadow package manager, so the app
     * sees WeChat as installed. The test that skips this sees no share.
     */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static MenuItem shareItem(Toolbar toolbar) {
        return toolbar.getMenu().findItem(R.id.menu_basic);
    }

    /** Taps the share item and then the dialog's button with that id; returns the dialog. */
    private static Dialog share(Toolbar toolbar, int button) {
        // performIdentifierAction runs the menu item's handler as a tap would. Idling afterwards
        // lets the dialog show before getLatestDialog looks it up.
        toolbar.getMenu().performIdentifierAction(R.id.menu_basic, 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void tasteArticleLoadsAndSharesToAWeChatFriend() {
        installWeChat();
        HomeActivity home = logIn();
        home.findViewById(R.id.index_taste1).performClick();
        TasteH5Activity article = next(home, TasteH5Activity.class);
        assertEquals(server.origin() + "/page/taste-01", shadowOf(article.mWebView).getLastLoadedUrl());
        assertTrue(shareItem(article.toolbar).isVisible());

        // The shared link is the loaded address with ?key=U1001 appended, while the title,
        // description and thumbnail come from the article's data. The dialog closes once a button
        // has shared.
        Dialog dialog = share(article.toolbar, R.id.share_to_friend);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        assertEquals(server.origin() + "/page/taste-01?key=U1001", ShareAction.lastLink);
        assertEquals("冬日暖茶品鉴", ShareAction.lastTitle);
        assertEquals("品味生活：冬日暖茶品鉴", ShareAction.lastDescription);
        assertEquals(server.origin() + "/img/taste-01-share.png", ShareAction.lastThumb.getUrl());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void visionArticleSharesToMoments() {
        installWeChat();
        HomeActivity home = logIn();
        home.findViewById(R.id.index_vision3).performClick();
        VisionH5Activity article = next(home, VisionH5Activity.class);
        assertEquals(server.origin() + "/page/vision-03", shadowOf(article.mWebView).getLastLoadedUrl());
        share(article.toolbar, R.id.share_to_timeline);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastPlatform);
        assertEquals(server.origin() + "/page/vision-03?key=U1001", ShareAction.lastLink);
        assertEquals("家族信托的五个误区", ShareAction.lastTitle);
    }

    @Test
    public void withoutWeChatNothingIsShared() {
        HomeActivity home = logIn();
        home.findViewById(R.id.index_vision1).performClick();
        VisionH5Activity article = next(home, VisionH5Activity.class);
        // The count is taken before sharing, so the check holds whatever earlier tests left in
        // ShareAction's static counter. Without WeChat the dialog also stays open.
        int shares = ShareAction.shareCount;
        Dialog dialog = share(article.toolbar, R.id.share_to_friend);
        assertEquals(shares, ShareAction.shareCount);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anArticleNotForSharingHasNoShareItem() {
        // Sets isShare to "0" on the first taste entry in the server replacement's data before
        // logging in, so the data the app fetches afterwards carries it. The first taste tile's
        // article then keeps its share item hidden.
        server.data().array("taste").getJSONObject(0).put("isShare", "0");
        HomeActivity home = logIn();
        home.findViewById(R.id.index_taste1).performClick();
        TasteH5Activity article = next(home, TasteH5Activity.class);
        assertFalse(shareItem(article.toolbar).isVisible());
    }
}
