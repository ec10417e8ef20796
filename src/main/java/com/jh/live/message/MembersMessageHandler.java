/*
 * Turns a members message packet into notifications. Each message's JSON content is parsed into a
 * DTO holding the store name and audit info, and each DTO is then handed to a notifier
 * implementation that is looked up by name at call time. A static counter shared by all instances
 * supplies the next id argument for each notification.
 */
package com.jh.live.message;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MembersMessageHandler {

    /**
     * This is shared by every instance, since a new handler is created per packet, and it advances
     * once per notification passed to the notifier.
     */
    private static int queue = 0;

    public void handleMessage(MessagePacket packet) {
        List<MessageDTO> messageDtos = parseMessage(packet);
        // The list is null after a parse failure, so nothing from that packet is shown.
        if(messageDtos!=null){
            for(MessageDTO messageDTO:messageDtos){
                showNotificationIntent(messageDTO);
            }
        }
    }

    /**
     * 把消息具体的内容解析出来
     */
    private List<MessageDTO> parseMessage(MessagePacket packet){
        List<MessageDTO> messageDTOs = new ArrayList<MessageDTO>();
        List<JHMessage> messages = packet.getMessages();
        for(JHMessage message:messages){

            String content = message.getContent();
            try {
                JSONObject obj = new JSONObject(content);
                MessageDTO messageDTO = new MessageDTO();
                messageDTO.setStoreName(obj.getString("storeName"));
                messageDTO.setAuditInfo(obj.getString("auditInfo"));
                // The creation time is the parse time on this device, not a time read from the
                // message.
                messageDTO.setCreateTime(System.currentTimeMillis());
                messageDTO.setMsgId(message.getId());
                messageDTO.setMsgType(packet.getProductType());
                messageDTOs.add(messageDTO);
            } catch (JSONException e) {
                e.printStackTrace();
                // One malformed message discards the whole packet, including DTOs already parsed.
                messageDTOs = null;
                break;
            }
        }
        return messageDTOs;
    }

    private void showNotificationIntent(MessageDTO messageDto) {
        // The lookup runs for every notification; when it returns null, nothing is shown and the
        // counter is not advanced.
        IMessageNotify impl = ImplerControl.getInstance()
                .getImpl("MessageRemind", "IMessageNotify", null);
        if (impl != null) {
            // May be null when the class is absent; the notification is then shown with an
            // Intent that names no screen.
            Class<?> marketMainActivity = getMainActivity();
            Intent intent = marketMainActivity == null ? new Intent() : new Intent(
                    AppSystem.getInstance().getContext(), marketMainActivity);
            impl.messageNotify("store_live_message",
                    messageDto.getAuditInfo(), R.drawable.icon,
                    messageDto.getStoreName(), messageDto.getAuditInfo(),
                    intent, queue++, null, 300, 2000);
        }
    }

    private Class<?> getMainActivity() {
        Class<?> mainActivity = null;
        try {
            // A missing class is only logged, and null is returned.
            mainActivity = Class.forName("com.jh.placerTemplate.activity.MainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mainActivity;
    }
}
