/*
 * Immutable pair of account ids, platform uid then fed id, which PlatformInterface.LoginSuccess
 * builds after a login and exposes through getM_platformConfig.
 */
package com.dravalix;

/**
 * The platform account of the signed-in player.
 */
public class PlatformConfig {

	private final String func_platform_uid;
	private final String func_fed_id;

	public PlatformConfig(String func_platform_uid, String func_fed_id) {
		this.func_platform_uid = func_platform_uid;
		this.func_fed_id = func_fed_id;
	}

	public String getFunc_platform_uid() {
		return func_platform_uid;
	}

	public String getFunc_fed_id() {
		return func_fed_id;
	}
}
