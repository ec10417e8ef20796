package com.jh.common.messagecenter;

import com.jh.component.getImpl.ImplerControl;

/**
 * The message centre's handler. dispatch() gives a received packet to the handler registered for
 * its product type (component "MessageCenter", interface name = the product type, in the
 * component registry), or to this default one, which keeps nothing.
 */
public class DefaultMessageHandler {

	public static final String COMPONENT = "MessageCenter";

	public static void dispatch(MessagePacket packet) {
		// A null packet skips the lookup and goes to the default handler.
		Object handler = packet == null ? null
				: ImplerControl.getInstance().getImpl(COMPONENT, packet.getProductType(), null);
		// The registered class must extend DefaultMessageHandler; any other object is passed over.
		if (handler instanceof DefaultMessageHandler) {
			((DefaultMessageHandler) handler).handleMessage(packet);
		} else {
			new DefaultMessageHandler().handleMessage(packet);
		}
	}

	/**
	 * Does nothing; a subclass overrides it to take the packets.
	 */
	public void handleMessage(MessagePacket packet) {
	}
}
