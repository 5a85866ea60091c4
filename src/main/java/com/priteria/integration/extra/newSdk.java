/*
 * Connects the game engine to the QuickSDK channel SDK. Engine requests arrive through execute as
 * an action name plus a string map and become SDK login, payment or role-report calls. SDK results
 * come back asynchronously through the notifiers registered in initQkNotifiers, which send login
 * and logout results to the engine through actionExecute. initSDK must run first: it registers the
 * notifiers and initializes the SDK once, guarded by hasInit, and then forwards onCreate.
 */
package com.priteria.integration.extra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.priteria.integration.sdk.JniAssistant;
import com.priteria.integration.sdk.SdkDelegate;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

public class newSdk extends SdkDelegate {

	private static String TAG = newSdk.class.getSimpleName();
	private static int REQUEST_CODE = 1;
	/**
	 * Set after the notifiers are registered and Sdk.init has run; initSDK and a granted
	 * permission both go through _doinit, so a second call does nothing.
	 */
	private boolean hasInit =false;

	public newSdk() {
	}

	/**
	 * Always returns true; the SDK's onCreate is forwarded only after _doinit has run.
	 */
	@Override
	protected boolean initSDK() {
		_doinit();
		//Sdk onCreate
		Sdk.getInstance().onCreate(mActivity);


        return true;
    }

	private void _doinit() {
		if (hasInit==false){
			// Notifiers are registered before Sdk.init so that the init result already has a
			// listener.
			Log.e(TAG, "=============================  _doinit  =============================");
			//初始化通知设置
			initQkNotifiers();
			//初始化SDK
			//此处的参数要换成自己申请到的参数
			Sdk.getInstance().init(mActivity, "YOUR_PRODUCT_CODE","YOUR_PRODUCT_KEY");
			hasInit = true;
		}
	}

    /**
     * Only login, pay, switchUser and loginServer are handled; any other action is logged and
     * dropped with no callback to the engine, and a null action throws at the first equals.
     */
    @Override
    public void execute(final String action, Map<String, String> parameters) {
		Log.e(TAG, "===== action is " + action + " =====");

        if (action.equals("login")) {
            login(parameters);
        } else if (action.equals("pay")) {
            pay(parameters);
        } else if (action.equals("switchUser")) {
            switchUser(parameters);
		} else if (action.equals("loginServer")) {
			loginServer(parameters);
		}
    }
	/**
	 * Reports the current role from server_id, server_name, user_name, user_id and user_lv, with
	 * fixed VIP level, balance, guild and creation time; the flag is true only when new_guy parses
	 * to 1, and a missing or non-numeric new_guy throws NumberFormatException before
	 * setGameRoleInfo runs.
	 */
	private void loginServer(final Map<String, String> pram) {
		Log.e(TAG, "===== loginServer =====");

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(pram.get("server_id"));//服务器id
        gameRoleInfo.setServerName(pram.get("server_name"));//服务器名称

        gameRoleInfo.setGameRoleName(pram.get("user_name"));//角色名称
		gameRoleInfo.setGameRoleID(pram.get("user_id"));    //角色id
        gameRoleInfo.setGameUserLevel(pram.get("user_lv")); //角色等级

        gameRoleInfo.setVipLevel("0");					    //vip等级
        gameRoleInfo.setGameBalance("0"); 				    //游戏内金额
        gameRoleInfo.setPartyName("");                      //工会，帮派
        gameRoleInfo.setRoleCreateTime("1500000000");       //角色创建时间

		boolean new_guy = (Integer.parseInt(pram.get("new_guy"))==1);
        User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, new_guy);
    }

	// 注销用户，GameEngine切换登陆时调用
	private void logout(final Map<String, String> pram) {
		// Makes no SDK call; it sends the engine a logout callback with an empty map and ignores
		// the map it was given.
		Log.e(TAG, "===== logout =====");
        Map<String, String> post_data = new HashMap<String, String>();
		actionExecute("logout", post_data);
    }
	/**
	 * An engine-requested switch is answered only with that logout callback; the SDK itself is not
	 * asked to switch accounts here.
	 */
	private void switchUser(final Map<String, String> pram) {
		Log.e(TAG, "===== switchUser =====");
		logout(pram);

    }
	/**
	 * Queues the result with runOnGLThread, so JniAssistant.channelCallback runs on the Cocos2d-x
	 * GL thread rather than on the calling thread.
	 */
	public void actionExecute(final String action, final Map<String, String> parameters) {
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniAssistant.channelCallback(action, parameters);
			}
		});
	}

    /**
     * The server id is read from the key serverid here, while loginServer reads server_id.
     */
    private void pay(final Map<String, String> pram) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(pram.get("serverid"));//服务器id
        gameRoleInfo.setServerName(pram.get("server_name"));//服务器名称

        gameRoleInfo.setGameRoleName(pram.get("user_name"));//角色名称
		gameRoleInfo.setGameRoleID(pram.get("user_id"));    //角色id
        gameRoleInfo.setGameUserLevel(pram.get("user_lv")); //角色等级

        gameRoleInfo.setVipLevel(pram.get("vipLv"));					    //vip等级
        gameRoleInfo.setGameBalance(pram.get("ownGold")); 				    //游戏内金额
        gameRoleInfo.setPartyName(pram.get("gangName"));                      //工会，帮派
        gameRoleInfo.setRoleCreateTime("1500000000");       //角色创建时间



		// money and rate must be numeric strings, or parseInt throws and no payment starts; for
		// example, money 6 and rate 10 give count 60 and amount 6.
		int money = Integer.parseInt(pram.get("money"));
		int rate = Integer.parseInt(pram.get("rate"));
        OrderInfo orderInfo = new OrderInfo();


        orderInfo.setCpOrderID(pram.get("order"));              //订单唯一ID
		orderInfo.setGoodsName(pram.get("productName"));        //商品名称
		orderInfo.setCount(money * rate);                             //数量
		orderInfo.setAmount(money);                           //订单金额
		orderInfo.setGoodsID("1");                      //商品ID（选填）
		orderInfo.setGoodsDesc(pram.get("desc"));         //商品描述（选填）
		orderInfo.setExtrasParams(pram.get("extinfo"));    //透传参数（选填）
        // The outcome reaches only the PayNotifier, which logs it; this class sends no payment
        // result back to the engine.
        Payment.getInstance().pay(mActivity, orderInfo,gameRoleInfo);
    }

    private void login(Map<String, String> pram) {
        Log.e(TAG, "===== login =====");
        // The engine hears about this login only through the LoginNotifier success path.
        User.getInstance().login(mActivity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.e(TAG, "===================== onRequestPermissionsResult =====================");
		// Only the first result is checked, and an empty array throws.
		// Denial ends the process.
		if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
			// A grant runs _doinit again, which does nothing if initSDK has already run.
			_doinit();
		}else{
			Log.e(TAG, "===================== NO onRequestPermissionsResult =====================");
			System.exit(0);
		}
	}

	@Override
    public void onDestroy() {
        Log.e(TAG, "===== onDestroy =====");
        Sdk.getInstance().onDestroy(mActivity);
    }

    @Override
    public void onPause() {
        Log.e(TAG, "===== onPause =====");
        Sdk.getInstance().onPause(mActivity);
    }

    @Override
    public void onResume() {
        Log.e(TAG, "===== onResume =====");
        Sdk.getInstance().onResume(mActivity);
    }

    @Override
    public void onStop() {
        Log.e(TAG, "===== onStop =====");
        Sdk.getInstance().onStop(mActivity);
    }

    @Override
    public void onStart() {
        Log.e(TAG, "===== onStart =====");
        Sdk.getInstance().onStart(mActivity);
    }    private void initQkNotifiers(){
        // Registers six notifiers in one chained call. Only login success, logout success and
        // switch-account success reach the engine; init, cancel, failure, pay and exit results are
        // only logged.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
    		// 初始化结果回调
    		public void onSuccess() {
    			Log.d("GameLua", "初始化成功");
    		}

    		public void onFailed(String message, String trace) {
    			Log.d("GameLua", "初始化失败:" + message);
    		}
    	}).setLoginNotifier(new LoginNotifier() {
    		// 登录(登录成功回调，onSuccess(UserInfo userInfo)方法会返回用户的用户名和用户ID)结果回调
    		public void onSuccess(UserInfo userInfo) {
    			// With a null userInfo nothing is sent, so the engine gets no login callback.
    			if (userInfo != null) {
    				Log.d("GameLua", "Login Success\\n\\r"
    						+ "UserID:  " + userInfo.getUID() + "\\n\\r"
    						+ "UserName:  " + userInfo.getUserName());

    				// The engine receives result, message, a fixed platform tag, the SDK token and
    				// uid, and the channel type turned into a string.
    				Map<String, String> post_data = new HashMap<String, String>();

    				post_data.put("result", "succeed");
    				post_data.put("message", "登陆成功");
    				post_data.put("platform", "quicksdk.tmsj");
    				post_data.put("token", userInfo.getToken());
    				post_data.put("uid", userInfo.getUID());
    				post_data.put("channel_code", "" + Extend.getInstance().getChannelType());

    				actionExecute("login", post_data);
    			}
    		}

    		public void onCancel() {
    			Log.d("GameLua", "取消登陆");
    		}

    		public void onFailed(String message, String trace) {
    			Log.d("GameLua", "登陆失败:" + message);
    		}
    	}).setLogoutNotifier(new LogoutNotifier() {
    		// 注销结果回调
    		public void onSuccess() {
    			Log.d("GameLua", "注销成功");

                // A logout started from the SDK is relayed to the engine as the same empty logout
                // callback that switchUser sends.
                Map<String, String> params = new HashMap<String, String>();
        		logout(params);
    		}

    		public void onFailed(String message, String trace) {
    			Log.d("GameLua", "注销失败:" + message);
    		}
    	}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
    		// 切换用户(切换用户成功回调，onSuccess(UserInfo userInfo)方法会返回新的用户的用户名和用户ID)结果回调
    		public void onSuccess(UserInfo userInfo) {
    			if (userInfo != null) {
    				Log.d("GameLua", "切换账号成功\\n\\r"
    						+ "UserID:  " + userInfo.getUID() + "\\n\\r"
    						+ "UserName:  " + userInfo.getUserName());

    				/**切换用户成功**/
                    Map<String, String> params = new HashMap<String, String>();
					// The new user's details are not forwarded; the engine gets only the logout
					// callback.
					logout(params);
    			}
    		}

    		public void onFailed(String message, String trace) {
    			Log.d("GameLua", "切换账号失败:" + message);
    		}

    		public void onCancel() {
    			Log.d("GameLua", "取消切换账号");
    		}
    	}).setPayNotifier(new PayNotifier() {
    		// 支付结果回调
    		public void onSuccess(String sdkOrderID, String cpOrderID,
    				String extrasParams) {
    			Log.d("GameLua", "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
    		}

    		public void onFailed(String cpOrderID, String message, String trace) {
    			Log.d("GameLua", "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
    		}

    		public void onCancel(String cpOrderID) {
    			Log.d("GameLua", "支付取消，cpOrderID:" + cpOrderID);
    		}

    	}).setExitNotifier(new ExitNotifier() {
    		// 退出结果回调，
    		public void onSuccess() {
    		}

    		public void onFailed(String message, String trace) {
    			Log.d("GameLua", "退出失败：" + message);
    		}
    	});
    }
}
