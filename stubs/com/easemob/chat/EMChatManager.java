package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK: the chat service kept in memory for this process. It holds the
 * accounts, the logged-in user and the conversations (one per owner and peer); a message sent lands in
 * the sender's and the receiver's conversation. Callbacks run at once on the calling thread.
 */
public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private String user;

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized boolean isConnected() {
		return user != null;
	}

	public void activityResumed() {
	}

	public void login(String user, String pwd, EMCallBack cb) {
		String error = null;
		synchronized (this) {
			if (!accounts.containsKey(user)) {
				error = "unknown account";
			} else if (!accounts.get(user).equals(pwd)) {
				error = "wrong password";
			} else {
				this.user = user;
			}
		}
		if (error == null) {
			cb.onSuccess();
		} else {
			cb.onError(1, error);
		}
	}

	public synchronized void logout() {
		user = null;
	}

	public synchronized void createAccountOnServer(String user, String pwd) throws Exception {
		if (accounts.containsKey(user)) {
			throw new Exception("account exists: " + user);
		}
		accounts.put(user, pwd);
	}

	/** The chat server's side, used by the app's server: a new password for an account that exists. */
	public synchronized void changePassword(String user, String pwd) {
		accounts.replace(user, pwd);
	}

	/** Deletes the logged-in user's conversation with that user. */
	public synchronized boolean deleteConversation(String user) {
		return conversations.remove(this.user + "\n" + user) != null;
	}

	/** The logged-in user's conversation with that user. */
	public synchronized EMConversation getConversation(String user) {
		return conversation(this.user, user);
	}

	public synchronized void sendMessage(EMMessage msg) {
		EMConversation mine = conversation(msg.getFrom(), msg.getTo());
		mine.add(msg);
		EMConversation theirs = conversation(msg.getTo(), msg.getFrom());
		if (theirs != mine) {
			theirs.add(msg);
		}
	}

	synchronized String currentUser() {
		return user;
	}

	private EMConversation conversation(String owner, String peer) {
		String key = owner + "\n" + peer;
		EMConversation c = conversations.get(key);
		if (c == null) {
			c = new EMConversation();
			conversations.put(key, c);
		}
		return c;
	}
}
