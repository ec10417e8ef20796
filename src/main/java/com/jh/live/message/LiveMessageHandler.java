/*
 * Members-type packets first go to a new members handler for notification; every packet, null
 * included, then still reaches the inherited default handling.
 */
package com.jh.live.message;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.live.LiveContacts;

public class LiveMessageHandler extends DefaultMessageHandler {

	@Override
	public void handleMessage(MessagePacket packet) {
		if (packet != null
				&& LiveContacts.MEMBERSMESSAGE_PRODUCTTYPE.equals(packet
						.getProductType())) {
			new MembersMessageHandler().handleMessage(packet);
		}
		super.handleMessage(packet);
	}

}
