package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK: a chat message, sent by the user logged in when it was created.
 */
public class EMMessage {
	public enum Type {
		TXT, VOICE
	}

	private final Type type;
	private final String from;
	private String to;
	private MessageBody body;

	private EMMessage(Type type, String from) {
		this.type = type;
		this.from = from;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, EMChatManager.getInstance().currentUser());
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}
}
