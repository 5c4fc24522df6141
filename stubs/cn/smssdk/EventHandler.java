package cn.smssdk;

/**
 * Stand-in for the SMSSDK verification service: receives its answers.
 */
public abstract class EventHandler {
	public abstract void afterEvent(int event, int result, Object data);
}
