/*
 * Checks the share popup from a content item and from a web page. In each case a grid cell is
 * picked after its label is checked. The item share ends in a success toast. The web-page share
 * ends in a JavaScript callback loaded into the page's WebView. pick builds the chosen grid cell
 * through the adapter and taps it.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalrirex.activity.WebInnerOpenNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** PopupWindowShare from an item and from a web page, through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareItemToMoments() throws Exception {
        Screens.serversUp();
        // Opens the content item with the given ids through the CommentsTest helper, so its share
        // button is available.
        Activity item = CommentsTest.openItem("11", "1004");
        item.findViewById(R.id.img_share).performClick();
        PopupWindow share = latestPopup();
        pick(share, 1, "朋友圈");
        // Picking a platform closes the share popup at once, before the looper runs.
        assertFalse(share.isShowing());
        assertTrue(Screens.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void shareWebPageToWechatTellsThePage() throws Exception {
        Screens.serversUp();
        Intent in = new Intent().putExtra("webUrl", "http://app.citytv.example/index.php?m=content&c=index&a=show&catid=10&id=1001")
                .putExtra("title", "灯会").putExtra("shareTitle", "灯会开幕").putExtra("imageUrl", "");
        Activity web = Screens.open(WebInnerOpenNewActivity.class, in).get();
        web.findViewById(R.id.headRight).performClick();
        // yxgz in the first popup opens the share popup; the next latestPopup call then returns
        // that new window.
        latestPopup().getContentView().findViewById(R.id.yxgz).performClick();
        pick(latestPopup(), 0, "微信");
        WebView wv = web.findViewById(R.id.web_view);
        // The page is told the result by a javascript: URL with a platform name and status; the
        // expected string must match exactly.
        assertTrue(Screens.runUntil(() -> "javascript:_shareCallback(\"weixi\",\"success\")".equals(shadowOf(wv).getLastLoadedUrl()), 5000));
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the platform at pos in the share popup's grid, after checking its label. */
    static void pick(PopupWindow share, int pos, String label) {
        assertTrue(share.isShowing());
        GridView g = share.getContentView().findViewById(R.id.share_gridView);
        // The cell comes from the adapter rather than from the grid's children, so the tap reaches
        // whatever click listener getView attaches to it.
        android.view.View cell = g.getAdapter().getView(pos, null, g);
        assertEquals(label, CommentsTest.text(cell, R.id.item_name));
        cell.performClick();
    }
}
