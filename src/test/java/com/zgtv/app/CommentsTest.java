/*
 * Drives the comment screens end to end under Robolectric against the stub servers started by
 * Screens.serversUp. Each test signs a user in or clears the stored user, opens an item or the
 * comment list, then checks the views and toasts the app produces. Every asynchronous step is
 * awaited with Screens.runUntil and a timeout rather than a fixed pause. The order is sign in,
 * open, wait for loading to end, then act, because the signed-out test shows that a post with no
 * stored user is refused. The static helpers openItem, send, text and signIn are also called from
 * the other test classes in this package, so changing their waits or lookups affects those tests
 * too.
 */
package com.zgtv.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnoto.net.NetCallBack;
import com.jalrirex.activity.CommentListActivity;
import com.jalrirex.activity.PicsWatchGalleryActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.LoginReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.security.SecTool;
import com.jalrirex.util.common.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An item's comments, posting one signed in, replying to it. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Opens item 11/1004 and follows its header into the comment list, which starts empty. A post
     * adds one floor, and a reply to that floor adds a second floor placed first, whose sub floors
     * quote the original post.
     */
    @Test
    public void postAndReplyFromItem() throws Exception {
        Screens.serversUp();
        signIn("盐都小王", "123456");
        Activity item = openItem("11", "1004");
        StartTest.click(item.getWindow().getDecorView(), "评论"); // the header's word
        Activity list = Screens.follow(item);
        assertTrue(list instanceof CommentListActivity);
        ViewGroup floors = (ViewGroup) list.findViewById(R.id.container);
        // The list counts as loaded once its loading view stops being VISIBLE; checking the child
        // count before that could see a container that is empty only because it is still loading.
        assertTrue(Screens.runUntil(() -> list.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE, 10000));
        assertEquals(0, floors.getChildCount());

        // The bottom bar's click text opens the comment popup, which send then finds as the latest
        // PopupWindow.
        list.findViewById(R.id.v_b_clicktext).performClick();
        send("灯会太美了");
        assertTrue(Screens.runUntil(() -> floors.getChildCount() == 1, 10000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        View first = floors.getChildAt(0);
        assertEquals("灯会太美了", text(first, R.id.floor_content));
        assertEquals("盐都小王", text(first, R.id.floor_username));

        first.findViewById(R.id.reply).performClick();
        send("同感");
        assertTrue(Screens.runUntil(() -> floors.getChildCount() == 2, 10000));
        // Index 0 holds the reply, so new floors are inserted at the top; with two children, the
        // original post is now at index 1.
        View reply = floors.getChildAt(0);
        assertEquals("同感", text(reply, R.id.floor_content));
        View sub = reply.findViewById(R.id.sub_floors);
        assertEquals(View.VISIBLE, sub.getVisibility());
        // The collected texts are passed as the failure message, so a mismatch shows what the sub
        // floors did contain.
        assertTrue(Screens.texts(sub).toString(), Screens.texts(sub).contains("灯会太美了"));
    }

    /**
     * Item 24/2401 is a topic. Its header's right button opens a list with support and oppose
     * counters, and the support side starts at 50%. One oppose vote from the signed-in user must
     * end at 100% against 0% and leave the oppose label selected.
     */
    @Test
    public void topicItemTakesSides() throws Exception {
        Screens.serversUp();
        signIn("盐都小王", "123456");
        Activity item = openItem("24", "2401");
        item.findViewById(R.id.headRight).performClick();
        Activity list = Screens.follow(item);
        TextView yes = list.findViewById(R.id.support_tv), no = list.findViewById(R.id.not_support_tv);
        assertTrue(Screens.runUntil(() -> list.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE, 10000));
        assertEquals("50%", yes.getText().toString());
        no.performClick();
        send("反对");
        // The vote is posted asynchronously, so the test waits on the oppose percentage before
        // reading the support side.
        assertTrue(Screens.runUntil(() -> "100%".equals(no.getText().toString()), 10000));
        assertEquals("0%", yes.getText().toString());
        assertTrue(no.isSelected());
    }

    /**
     * With no stored user, the list is opened directly by intent. An empty send is rejected at
     * once with a toast, while a non-empty one is refused later and adds no floor.
     */
    @Test
    public void signedOutPostIsRefused() throws Exception {
        Screens.serversUp();
        UserUtil.clearUser();
        // These are the same three extras that openItem passes, but here they target the list
        // activity directly.
        Intent in = new Intent().putExtra("catID", "10").putExtra("conID", "1001").putExtra("source", "zigong");
        Activity list = Screens.open(CommentListActivity.class, in).get();
        assertTrue(Screens.runUntil(() -> list.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE, 10000));
        list.findViewById(R.id.v_b_clicktext).performClick();
        send("");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send("没登录也想说");
        assertTrue(Screens.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.container)).getChildCount());
    }

    /** Opens a picture item the way AppUtil.conSwitch does and waits for its detail to load. */
    static Activity openItem(String catID, String conID) {
        // Uses the same catID, conID and source extras as the comment list, so both screens
        // address one item.
        Intent in = new Intent().putExtra("catID", catID).putExtra("conID", conID).putExtra("source", "zigong");
        Activity a = Screens.open(PicsWatchGalleryActivity.class, in).get();
        // The detail is taken as loaded once the page counter text begins with " | ".
        assertTrue(Screens.runUntil(() -> ((TextView) a.findViewById(R.id.pageNumCount)).getText().toString().startsWith(" | "), 10000));
        return a;
    }

    /** Types into the latest comment popup and sends it. */
    static void send(String s) {
        // Robolectric records the popups shown on the application, so the latest one is the popup
        // opened just before. Calling send without opening a popup first would type into whatever
        // popup came last.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) p.getContentView().findViewById(R.id.v_b_edittext)).setText(s);
        p.getContentView().findViewById(R.id.send).performClick();
    }

    /**
     * Reads the text of the TextView with this id under v. It throws ClassCastException if the id
     * names another kind of view, and NullPointerException if the id is not found.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Signs in through the app's own login request, as LoginActivity sends it. */
    static void signIn(String name, String pwd) {
        // Clearing first means a user left over from an earlier test cannot satisfy the isLogin
        // wait below.
        UserUtil.clearUser();
        // The name and password pair goes through SecTool.encode into a LoginReq with an empty
        // second field. The task runs in the background, so the method polls isLogin for up to ten
        // seconds.
        new RequestDataTask(new NetCallBack() {
            public void onSuccess(Object... o) {
                // The first callback argument is cast unchecked to SingleResult<UserInfo>, and its
                // data becomes the stored user.
                UserUtil.saveUser(((SingleResult<UserInfo>) o[0]).getData());
            }

            // Errors are ignored here; a failed login shows up as the isLogin wait timing out.
            public void onError(Object... o) {
            }
        }).execute(ServerPath.USER_CENTER_LOGIN, new LoginReq(SecTool.encode(new String[]{name, pwd}), ""));
        assertTrue(Screens.runUntil(UserUtil::isLogin, 10000));
    }
}
