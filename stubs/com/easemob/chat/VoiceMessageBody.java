package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the Easemob chat SDK: the sound file of a voice message and its length in seconds.
 */
public class VoiceMessageBody extends MessageBody {
	private final File file;
	private final int length;

	public VoiceMessageBody(File file, int length) {
		this.file = file;
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public String getLocalUrl() {
		return file.getAbsolutePath();
	}
}
