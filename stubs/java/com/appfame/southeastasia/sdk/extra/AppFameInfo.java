// Stand-in for the publisher SDK's app settings (it can't be had here).
package com.appfame.southeastasia.sdk.extra;

import android.content.Context;

public class AppFameInfo {

	private int appId;
	private String appKey;
	private String facebookId;
	private String publicKey;
	private String appGuid;
	private int screenOrientation;
	private int language;

	public AppFameInfo(Context context) {
	}

	public int getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setBase64EncodedPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setAppGuid(String appGuid) {
		this.appGuid = appGuid;
	}

	public void setScreenOrientation(int screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	@Override
	public String toString() {
		return "appId " + appId + ", appKey " + appKey + ", facebookId " + facebookId + ", publicKey "
				+ publicKey + ", appGuid " + appGuid + ", orientation " + screenOrientation
				+ ", language " + language;
	}
}
