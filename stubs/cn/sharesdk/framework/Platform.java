package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ShareSDK sign-in service: one third-party platform. There is no third party here:
 * showUser answers onCancel, unless a test gave the platform an account through setAccount; then it
 * answers onComplete with that account in getDb(). userIdOf is the service's side that the app's server
 * uses to learn whose token it was given.
 */
public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	/** The account the platform's sign-in answers with (null userId: none, the user cancels). */
	public static synchronized void setAccount(String platformName, String userId, String userName, String token) {
		if (userId == null) {
			accounts.remove(platformName);
		} else {
			accounts.put(platformName, new String[] { userId, userName, token });
		}
	}

	/** The service's side, used by the app's server: the user id of the account that holds that token, or null. */
	public static synchronized String userIdOf(String token) {
		for (String[] a : accounts.values()) {
			if (a[2].equals(token)) {
				return a[0];
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getToken() != null;
	}

	public void removeAccount(boolean removeCookie) {
		db.set(null, null, null);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		String[] a;
		synchronized (Platform.class) {
			a = accounts.get(name);
		}
		if (listener == null) {
			return;
		}
		if (a == null) {
			listener.onCancel(this, ACTION_USER_INFOR);
			return;
		}
		db.set(a[0], a[1], a[2]);
		listener.onComplete(this, ACTION_USER_INFOR, null);
	}
}
