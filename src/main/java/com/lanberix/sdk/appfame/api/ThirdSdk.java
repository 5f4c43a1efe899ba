/*
 * Connects the AppFame SDK and YunDing analytics to the game's IThirdPlatform interface, passing
 * login, payment, user center and logout results through PlatformInterface. The constructor reads
 * the channel settings from config, then posts doInit to the UI thread, so both SDKs are
 * initialised from the stored fields. Login checks the saved token first and opens the login
 * center only when that check returns 3. Payment and user-center results share the
 * onProcessListener field. setUserInfo pushes current role data to YunDing before each YunDing
 * login, logout or registration event, and on level change.
 */
package com.lanberix.sdk.appfame.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.appfame.southeastasia.sdk.AppFame;
import com.appfame.southeastasia.sdk.KochavaAPI;
import com.appfame.southeastasia.sdk.entity.AppFameData;
import com.appfame.southeastasia.sdk.extra.AppFameInfo;
import com.appfame.southeastasia.sdk.extra.AppFameUserInfo;
import com.appfame.southeastasia.sdk.listener.OnProcessListener;
import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.dravalix.PlatformInterface;
import com.yunding.analysis.sdk.YundingKeyData;

public class ThirdSdk implements IThirdPlatform {
	
	private static final String TAG = "ThirdSdk";
	private static final int LOGIN_REQUEST_CODE = 99999;
	private static final int LOGOUT_REQUEST_CODE = 99998;
	private static final int USERCENTER_REQUEST_CODE = 99998;
	
	private String language;
	private String screenOrientation;
	private String kochavaAppGuid;
	private String gpPayPublicKey;
	private String appKey;
	private String appId;
	private String facebookId;
	private String kdChannelId;
	
	/**
	 * The activity passed to the constructor; every SDK call, config read and UI-thread post uses
	 * it.
	 */
	private Activity mContext;
	
	/**
	 * Every setting is read as a string from the "channel" node and may be null. The numeric ones
	 * are parsed later in doInit, with defaults for missing values.
	 */
	public ThirdSdk(Activity activity){
		this.mContext= activity;
		
		 language = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "language");
		 screenOrientation = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "screenOrientation");
		 kochavaAppGuid = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "kochavaAppGuid");
		 gpPayPublicKey = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "gpPayPublicKey");
		 facebookId = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "facebookId");
		 appId = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "appId");
		 appKey = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "appKey");
		 kdChannelId = ConfigUtils.readConfigByNodeTypeAndAttrKey(mContext, "channel", "kdChannelId");
		 
		 // Called on the constructor's thread, so it always runs before the posted doInit.
		 PlatformInterface.setDomainHost(20);
		 
		// runOnUiThread runs doInit at once when already on the UI thread and queues it otherwise,
		// so SDK initialisation always happens on the UI thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doInit();
			}
		});
	}
	

	@Override
	public void doInit() {
		//YunDing Init
		YundingKeyData.setLogShow(true);
		// appId is parsed as an int and becomes 0 when null or empty. A non-numeric value makes
		// Integer.valueOf throw NumberFormatException. The raw appKey and kdChannelId strings are
		// passed through unchanged.
		YundingKeyData.InitSDK(mContext,
				appId != null && !appId.isEmpty() ? Integer.valueOf(appId) : 0, appKey, kdChannelId);
		
		//AppFame Init
		AppFameData.getInstance().setShowLog(true);

		AppFameInfo appFameInfo = new AppFameInfo(mContext);
		appFameInfo.setAppId(appId != null && !appId.isEmpty() ? Integer
						.valueOf(appId) : 0);
		appFameInfo.setAppKey(appKey);
		appFameInfo.setFacebookId(facebookId);
		appFameInfo.setBase64EncodedPublicKey(gpPayPublicKey);
		appFameInfo.setAppGuid(kochavaAppGuid);
		// Same null-or-empty fallback as appId. A missing orientation becomes 3 and a missing
		// language becomes 5; for example, language "" yields 5 and "2" yields 2.
		appFameInfo.setScreenOrientation(screenOrientation != null
				&& !screenOrientation.isEmpty() ? Integer
				.valueOf(screenOrientation)
				: 3);
		appFameInfo.setLanguage(language != null && !language.isEmpty() ? Integer
				.valueOf(language) : 5);

		// AppFameInfo 是需要必须要配置的信息，这是一个AppFame定义的数据实体，包含了appId，appKey，screenOrientation;language
		AppFame.getInstance().init(appFameInfo,
				new OnProcessListener() {
					@Override
					public void finishProcess(int message, Bundle bundle) {
						// Code 39 is logged as init success and code 3 as failure, with the
						// bundle's key_error_message; any other code is ignored.
						if (39 == message) {
							Log.e(TAG,
									"appfame init success , version info: "
											+ AppFame.getInstance()
													.getVersion());
						} else if (3 == message) {
							Log.e(TAG, "appfame init fail : "
									+ bundle.getString("key_error_message"));
						}
					}
				});
	}
	

	@Override
	public void doLogin() {
		// The token check runs on the UI thread. Result 0 means the user is already logged in, and
		// result 3 leads to the manual login center.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//开始验证token  检测用户是否登录
				AppFame.getInstance().check_token(mContext, new OnProcessListener() {
					
					@Override
					public void finishProcess(int message, Bundle bundle) {
						if( 0 == message){
							//验证成功，用户已经登录;
							AppFameUserInfo userInfo = AppFame.getInstance().getUserInfo();
							// A null user info after result 0 reports nothing, so the game gets no
							// login callback on this path.
							if (userInfo != null) {
								Log.e(TAG, "User info: User-Id: " + userInfo.getUserId()
										+ "   userToken：" + userInfo.getUserToken() + "   ===");
								// The user id fills the second and third arguments and the token
								// fills the first and last, with an empty string fourth;
								// loginSuccess uses the same argument layout.
								PlatformInterface.LoginSuccess(
										userInfo.getUserToken(),
										userInfo.getUserId(),
										userInfo.getUserId(), "",
										userInfo.getUserToken());
							}
						}else if( 3 == message){
							//验证失败,需要手动登录;
							Log.e(TAG, "验证失败,需要手动登陆" + " , "
									+ bundle.getString("key_error_message"));
							// The login center is also opened through the UI thread, like every
							// other AppFame screen here.
							mContext.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									//弹出登陆界面
									AppFame.getInstance().openLoginCenter(mContext, false, new OnProcessListener() {
										
										@Override
										public void finishProcess(int message, Bundle bundle) {
											// Code 33 reports a cancel with LoginCancelNormal(1),
											// code 3 a failure with LoginCancelNormal(0), and code
											// 35 hands off to loginSuccess; other codes are
											// ignored.
											switch(message){
											case 33:
											{
												Log.i(TAG, "回到游戏");
												PlatformInterface.LoginCancelNormal(1);
												break;
											}
											case 3:
											{
												Log.i(TAG, "Login error...");
												Log.i(TAG, "登陆失败"+bundle.getString("key_error_message"));
												PlatformInterface.LoginCancelNormal(0);
												break;
											}
											case 35:
											{
												ThirdSdk.this.loginSuccess();
												break;
											}
											
											}
										}
									});
								}
							});
						}
					}
				});
			}
		});
	}

	@Override
	public void doPay(Bundle bundle) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Role, server and zone info must be set before the voucher screen opens. If any
				// call throws, the exception is printed and the payment screen is not shown.
				try{
					Log.i(TAG, "dopay..");
					AppFame.getInstance().setPlayerAndServerInfo(PlatformInterface.GetRoleID(), PlatformInterface.GetRoleName(), PlatformInterface.getGsId(),PlatformInterface.GetZoneName());
					// Client id and fed id are joined with ":::"; for example, client "12" and fed
					// id "7" give "12:::7".
					String ext = PlatformInterface.getClientId() +":::"+PlatformInterface.getM_platformConfig().getFunc_fed_id();
					Log.i(TAG, "dopay............."+ext);
					AppFame.getInstance().setExtrasparams(ext);
					// The role level is passed as a string. The result goes to onProcessListener,
					// where codes 51 and 33 request the order list.
					AppFame.getInstance().startAppFameVoucherActivity(mContext,PlatformInterface.GetLevel()+"",onProcessListener);
				}catch( Exception e){
					e.printStackTrace();
				}
			}
		});	
	}

	@Override
	public void doCenter(int type, String mess) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shares onProcessListener, so a 6 or 2 result from the user center logs the game
				// out and records a YunDing logout.
				AppFame.getInstance().showUserCenter(mContext,
						false, onProcessListener);
						
			}
		});	
	}

	@Override
	public void doRegister() {
	}

	@Override
	public int exitGame() {
		
		// Always returns 0. When called off the UI thread, the SDK finish, the profile refresh and
		// the YunDing logout event run after the return, in that order.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppFame.getInstance().finish(mContext);
				setUserInfo();
				YundingKeyData.userLogoutEvent(mContext);//yunding
			}
		});	
		
		return 0;
	}

	@Override
	public void GameToPlatformLogout() {
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AppFame.getInstance().loginOut(mContext,new OnProcessListener() {
					
					@Override
					public void finishProcess(int message, Bundle bundle) {
						// Only result 6 completes the logout. The game is told first, then YunDing
						// gets fresh user info and a logout event; other codes change nothing.
						if( 6 == message){
							PlatformInterface.PlatformToGameLogoutNormal();
							setUserInfo();
							YundingKeyData.userLogoutEvent(mContext);
						}
					}
				});
			}
		});		
	}

	@Override
	public void doBBS() {
	}

	@Override
	public void doFeedback() {
	}

	@Override
	public String getPlatFormName() {
		return null;
	}

	@Override
	public int getPlatFormId() {
		return 0;
	}

	@Override
	public String getDownloadUrl() {
		return null;
	}

	@Override
	public void TotalUI(String uiname) {
	}

	@Override
	public void showLogo() {
	}

	@Override
	public void startCopyFiles() {
	}

	@Override
	public void doAntiAddictionQuery(String uid, String accessToken) {
	}

	@Override
	public void doSdkStatistics() {
	}

	@Override
	public void doSdkNotifyZone() {
		// Runs on the caller's thread, unlike the methods that open SDK screens. It refreshes
		// YunDing data, records a registration event, then reports registration to Kochava with
		// the role id and name and an empty third value.
		setUserInfo();
		YundingKeyData.useRegEvent(mContext);
		KochavaAPI.getInstance().registrationComplete(PlatformInterface.GetRoleID(), PlatformInterface.GetRoleName(), "");
	}

	@Override
	public void doLevelChange() {
		// Only refreshes the YunDing profile, so the level read from GetLevel is resent.
		setUserInfo();
	}

	@Override
	public void doActivateStaticstics() {
	}

	@Override
	public void doIntoGameStaticstics() {
		// The profile is refreshed before the YunDing login event is recorded.
		setUserInfo();
		YundingKeyData.userLoginEvent(mContext);
	}

	@Override
	public void doSdkOther(int type, String mess) {
	}

	@Override
	public void onStart() {
	
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
	}

	@Override
	public void doFacebookShare(String title, String subtitle, String description,
			String imageurl, String contenturl) {
	}
	
	/**
	 * Built by a field initializer, which runs before the constructor body, so it exists before
	 * any method can use it. Codes 6 and 2 both log the game out and record a YunDing logout.
	 * Codes 51 and 33 fetch orders with the PAY_CALLBACK_NO_ORDER tag. Codes 49, 3, 37 and 50 only
	 * log.
	 */
	private OnProcessListener onProcessListener = new OnProcessListener() {
		@Override
		public void finishProcess(int message, Bundle bundle) {
			switch(message){
			case 6:
				
				PlatformInterface.PlatformToGameLogoutNormal();
				setUserInfo();
				YundingKeyData.userLogoutEvent(mContext);
				break;
			case 2:
				Log.i(TAG, "请先登录");
				PlatformInterface.PlatformToGameLogoutNormal();
				setUserInfo();
				YundingKeyData.userLogoutEvent(mContext);
				break;
			case 51:
				Log.e(TAG, "支付操作已经完成！");
				PlatformInterface.getOrderListWithNoCallBack("PAY_CALLBACK_NO_ORDER");
				break;
			case 49:
				Log.i(TAG, "绑定Facebook成功！");
				break;
			case 33:
				Log.i(TAG, "回到游戏");
				PlatformInterface.getOrderListWithNoCallBack("PAY_CALLBACK_NO_ORDER");
				break;
			case 3:
				Log.i(TAG, "绑定失败" + bundle.getString("key_error_message"));
				break;
			case 37:
				Log.i(TAG, "已经存在绑定关系");
				break;
			case 50: 
				Log.i(TAG, "绑定帐号到google成功");
				break;
			}
		}};
	
	
	
	/**
	 * Reports the user to the game the same way as the token path. It then only logs the account
	 * type; a null user info returns without reporting or logging.
	 */
	private void loginSuccess(){
		AppFameUserInfo userInfo = AppFame.getInstance().getUserInfo();
		if (userInfo != null) {
			Log.i(TAG, "User info: User-Id: " + userInfo.getUserId()
					+ "   userToken：" + userInfo.getUserToken() + "   ===");
			PlatformInterface.LoginSuccess(
					userInfo.getUserToken(),
					userInfo.getUserId(),
					userInfo.getUserId(), "",
					userInfo.getUserToken());
		}
		if (userInfo == null) {
			return;
		}
		// Guest accounts are classed by binding, checking Facebook before Google. Non-guest
		// accounts are classed by login provider, and a non-guest that is neither logs nothing.
		if( userInfo.isGuest() ){
			if( userInfo.isBindFaceBook() ){
				Log.i(TAG, "游客登陆,已绑定facebook");
			}else if( userInfo.isBindGoogle() ){
				Log.i(TAG, "游客登陆，已绑定到Google");
			}else{
				Log.i(TAG, "游客登陆,未绑定");
			}
			
		}else{
			if( userInfo.isFacebook()){
				Log.i(TAG, "facebook 登陸");
			}else if( userInfo.isGoogle()){
				Log.i(TAG, "Google登錄！");
			}
		}
	}
	
	private void setUserInfo() {
		String serverId = "";
		String serverName = "";
		String gsId = "";
		String userId = "";
		int userLevel = 1;
		int soulStone = 0;
		int power = 0;

		// Each getter has its own try, so one failure keeps only that field's default. For
		// example, if GetLevel throws, the level stays 1 while the other fields still update.
		try {
			userId = PlatformInterface.getM_platformConfig().getFunc_platform_uid();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// The role id is stored in serverId and the role name in serverName; they fill the
			// second and third arguments of updateUserInfo.
			serverId = PlatformInterface.GetRoleID();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			serverName = PlatformInterface.GetRoleName();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// The return values of GetRoleProfession, GetZoneName and GetGameGoldBalance are
			// discarded; only their exceptions are printed.
			PlatformInterface.GetRoleProfession();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			userLevel = PlatformInterface.GetLevel(); // 用户等级
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			gsId = PlatformInterface.getGsId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			PlatformInterface.GetZoneName(); // 服务器名字
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			soulStone = PlatformInterface.GetRoleGold();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			PlatformInterface.GetGameGoldBalance();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			power = PlatformInterface.GetRolePower();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Fixed zeros fill the fifth and sixth arguments, followed by gsId, role gold as
		// soulStone, and power.
		YundingKeyData.updateUserInfo(userId, serverId, serverName,
				userLevel, 0, 0, gsId, soulStone, power);
	}

}
