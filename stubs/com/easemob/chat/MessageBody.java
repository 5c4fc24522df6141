package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK: what a message carries (text or voice).
 */
public abstract class MessageBody {
}
