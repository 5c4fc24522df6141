package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SMSSDK verification service: there is no SMS here. getVerificationCode makes a
 * 4-digit code for the phone and writes it to the log (a test reads it through getCode);
 * submitVerificationCode answers every registered handler from a background thread.
 */
public class SMSSDK {
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
	}

	/** The last code made for the phone, or null. */
	public static String getCode(String phone) {
		return codes.get(phone);
	}

	public static void submitVerificationCode(String country, final String phone, String code) {
		final int result = code.equals(codes.get(phone)) ? RESULT_COMPLETE : RESULT_ERROR;
		new Thread() {
			@Override
			public void run() {
				for (EventHandler h : handlers) {
					h.afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, result, phone);
				}
			}
		}.start();
	}
}
