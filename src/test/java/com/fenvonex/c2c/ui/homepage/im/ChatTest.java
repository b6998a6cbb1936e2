/*
 * Checks chat in both directions through the RongIMClient singleton. A message from user 2 while
 * the main screen is showing raises a notification, and the unread count in the conversation list
 * leads into the chat. A reply typed there is written to the private history. While the chat is
 * open, a second message shows in place, and the partner's shop leads back into a chat.
 */
package com.fenvonex.c2c.ui.homepage.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Chat through the RongCloud stand-in: a partner's message arrives, the broker answers. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends TestEnv {

	@Test
	public void partnerMessageArrivesAndBrokerAnswers() {
		signedIn("1");
		device.launch();

		// The broker is on the main screen, not in a chat, so this message turns into a
		// notification.
		device.chat("2", "你好，望京花园还在吗");
		assertEquals("[李华: 你好，望京花园还在吗]", device.notifications().toString());

		device.tap("btn_message");
		device.tap("chat_layout");
		// The row label carries the unread count, so tapping it also checks that the count is one.
		device.tap("李华（1条未读）");
		assertEquals(ConversationActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("topbar_title TextView \"与李华聊天\""));

		device.type("请输入消息", "在的，随时可以看房");
		device.tap("发送");
		List<Message> history = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "2");
		// The history holds the partner's message first and the reply second, which is why the
		// reply is read at index 1.
		assertEquals(2, history.size());
		assertEquals("在的，随时可以看房", ((TextMessage) history.get(1).getContent()).getContent());

		// while the chat is open a new message shows in it, with no notification
		device.chat("2", "好的，明天上午看房");
		assertTrue(device.screen().contains("\"好的，明天上午看房\""));
		// The count stays at one, the first message's notification.
		assertEquals(1, device.notifications().size());

		// the partner's name opens his shop, whose 咨询 comes back to the chat
		device.tap("李华：");
		assertEquals(MyShopActivity.class, device.current().getClass());
		device.tap("zixun_layout");
		assertEquals(ConversationActivity.class, device.current().getClass());
		// The signed-in IM user id is the name-based UUID of the bytes of "im-1", in UTF-8.
		assertEquals(UUID.nameUUIDFromBytes("im-1".getBytes(StandardCharsets.UTF_8)).toString(),
				RongIMClient.getInstance().getCurrentUserId());

		device.back();
		device.back();
		device.back();
		// After three backs, the screen reached still shows the partner's latest message.
		assertTrue(device.screen().contains("\"好的，明天上午看房\""));
	}
}
