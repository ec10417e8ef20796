/*
 * Exercises the order message DAO singleton and the mall message code check under Robolectric.
 * Messages are built with a user, id, code and creation time in epoch milliseconds, then saved per
 * user. They are read back, marked read, deleted from the message center, removed one at a time
 * and cleared per user.
 */
package com.jh.qgp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jh.qgp.message.contacts.MessageContacts;
import com.jh.qgp.message.db.MessageDao;
import com.jh.qgp.message.dto.OrderMsgDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    /**
     * Each built message starts unread. Its content and order id are derived from its id, and its
     * time is kept as a millisecond string.
     */
    static OrderMsgDTO msg(String user, String id, String code, long time) {
        OrderMsgDTO m = new OrderMsgDTO();
        m.setUserid(user);
        m.setMsgid(id);
        m.setCode(code);
        m.setContent("订单 " + id);
        m.setOrderid("o" + id);
        m.setFlag(MessageContacts.MSG_NO_READ);
        m.setCreatetime(String.valueOf(time));
        return m;
    }

    @Test
    public void threeMessagesForTwoUsers() {
        MessageDao dao = MessageDao.getInstance();
        // The same id m1 is saved for two users, and the lists and unread flags stay separate for
        // each user.
        dao.saveMsg(msg("u1", "m1", "BTP002", 1500000000000L), "u1");
        dao.saveMsg(msg("u2", "m1", "BTP001", 1500000060000L), "u2");
        dao.saveMsg(msg("u1", "m2", "BTP004", 1500000120000L), "u1");

        List<OrderMsgDTO> list = dao.getUserMessageList("u1", null);
        assertEquals(2, list.size());
        assertEquals("m1", list.get(0).getMsgid());
        // The list puts the oldest message first and formats its creation time with two spaces
        // between date and time, in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(1500000000000L)), list.get(0).getCreatetime());
        assertTrue(dao.isHave("u1"));
        assertFalse(dao.isHave(null));
        // Marking u1's messages read clears isHave for u1 only.
        dao.updataMsg("u1");
        assertFalse(dao.isHave("u1"));
        assertTrue(dao.isHave("u2"));

        // The latest order message keeps its raw millisecond string. Once m2 is deleted from the
        // message center it is no longer found, yet the user's list still holds both messages.
        assertEquals("1500000120000", dao.queryLastOrderMessage("u1").getCreatetime());
        dao.deleteMsgCenter("u1", "m2");
        assertNull(dao.queryLastOrderMessage("u1"));
        assertEquals(2, dao.getUserMessageList("u1", null).size());

        // removeMsg drops m1 by user and id, which leaves m2 first. u2's own m1 stays until delete
        // clears that user.
        dao.removeMsg(msg("u1", "m1", null, 0), "u1");
        assertEquals("m2", dao.getUserMessageList("u1", null).get(0).getMsgid());
        assertEquals(1, dao.getUserMessageList("u2", null).size());
        dao.delete("u2");
        assertEquals(0, dao.getUserMessageList("u2", null).size());
    }

    @Test
    public void mallMessageCodes() {
        // BTP002 and HaveStockNotice count as mall messages. BTP003 and null do not.
        assertTrue(MessageContacts.IsBTPMesssage("BTP002"));
        assertTrue(MessageContacts.IsBTPMesssage("HaveStockNotice"));
        assertFalse(MessageContacts.IsBTPMesssage("BTP003"));
        assertFalse(MessageContacts.IsBTPMesssage(null));
    }
}
