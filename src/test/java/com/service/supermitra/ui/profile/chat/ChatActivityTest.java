/*
 * Tests the support chat screen. It covers the history shown on open, a sent message appearing
 * after the refresh, the refresh button reloading the history without covering the list, and blank
 * messages not being sent. setUp waits for the adapter, since the history loads asynchronously and
 * every test reads it.
 */
package com.service.supermitra.ui.profile.chat;

import static com.service.supermitra.ui.profile.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.service.supermitra.R;
import com.service.supermitra.testing.Sessions;
import com.service.supermitra.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ChatActivity chat;
    private RecyclerView history;

    @Before
    public void setUp() {
        Sessions.retailer();
        chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        history = chat.findViewById(R.id.rv_chat_history);
        Waits.until(() -> history.getAdapter() != null);
    }

    @Test
    public void historyShowsAndASentMessageAppearsAfterTheRefresh() {
        // View type 1 is used for the support greeting; the user's own messages use type 2.
        assertEquals(1, history.getAdapter().getItemViewType(0));
        assertEquals("Welcome to SuperMitra support. How can we help you?", text(row(history, 0), R.id.tv_chat_msg));

        // The surrounding spaces are trimmed both in the shown row and in the msg that is sent.
        type(chat, R.id.edt_write_chat, "  Where is my refund?  ");
        tap(chat, R.id.btn_send_chat);
        // Two items: the greeting plus the new message.
        Waits.until(() -> history.getAdapter().getItemCount() == 2);

        assertEquals(2, history.getAdapter().getItemViewType(1));
        assertEquals("Where is my refund?", text(row(history, 1), R.id.tv_chat_msg));
        assertEquals("Where is my refund?", Backend.lastCall("message-insert").get("msg"));
    }

    @Test
    public void refreshReloadsTheHistoryAndCoversNoMessage() {
        RecyclerView.Adapter<?> shown = history.getAdapter();
        tap(chat, R.id.fb_fresh);
        // The refresh installs a new adapter, so the wait compares references.
        Waits.until(() -> history.getAdapter() != shown);
        // Two history requests: one on opening and one for the refresh.
        assertEquals(2, Backend.requests().stream().filter(r -> r.path.endsWith("message-history-view")).count());

        Rect button = new Rect();
        Rect messages = new Rect();
        assertTrue(chat.findViewById(R.id.fb_fresh).getGlobalVisibleRect(button));
        assertTrue(history.getGlobalVisibleRect(messages));
        // The refresh button's visible area must not overlap the message list.
        assertFalse(Rect.intersects(button, messages));
    }

    @Test
    public void blankMessageIsNotSent() {
        type(chat, R.id.edt_write_chat, "   ");
        tap(chat, R.id.btn_send_chat);
        type(chat, R.id.edt_write_chat, "Hi");
        tap(chat, R.id.btn_send_chat);
        Waits.until(() -> history.getAdapter().getItemCount() == 2);

        // Only the "Hi" was sent; the blank tap made no request.
        assertEquals(1, Backend.requests().stream().filter(r -> r.path.endsWith("message-insert")).count());
    }
}
