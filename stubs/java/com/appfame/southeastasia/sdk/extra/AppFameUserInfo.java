// Stand-in for the publisher SDK's signed-in player (it can't be had here): a guest, bound to
// no other account.
package com.appfame.southeastasia.sdk.extra;

public class AppFameUserInfo {

	private final String userId;
	private final String userToken;

	public AppFameUserInfo(String userId, String userToken) {
		this.userId = userId;
		this.userToken = userToken;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public boolean isGuest() {
		return true;
	}

	public boolean isBindFaceBook() {
		return false;
	}

	public boolean isBindGoogle() {
		return false;
	}

	public boolean isFacebook() {
		return false;
	}

	public boolean isGoogle() {
		return false;
	}
}
