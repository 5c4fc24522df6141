package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK: one user's messages with one peer, oldest first.
 */
public class EMConversation {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	synchronized void add(EMMessage msg) {
		messages.add(msg);
	}
}
