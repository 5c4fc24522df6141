package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK sign-in service: the account a platform signed in with.
 */
public class PlatformDb {
	private final String platformName;
	private String userId, userName, token;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	synchronized void set(String userId, String userName, String token) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
	}

	public String getPlatformNname() {
		return platformName;
	}

	public synchronized String getUserId() {
		return userId;
	}

	public synchronized String getUserName() {
		return userName;
	}

	public synchronized String getToken() {
		return token;
	}
}
