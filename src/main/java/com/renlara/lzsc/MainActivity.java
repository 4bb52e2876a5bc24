/*
 * Hosts an Egret game runtime inside an Android activity and connects it to MelteviaSDK for init,
 * login, payment, events and support pages. On creation it builds the launcher views, covers them
 * with a background image and checks permissions before startGame initializes the SDK. Only after
 * init succeeds does loadWeb register the account-switch listener and the handlers the game can
 * call, and then load the runtime. The game's "login" call either auto-logins or shows the SDK
 * login panel, and roleLoginGame passes the result back to the game and removes the cover. The
 * isLoginAfterRestart flag links the switch callback to the next login, and each lifecycle event
 * is forwarded to the SDK.
 */
package com.renlara.lzsc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.sdk.ParsePayParams;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NativeActivity {
    /**
     * Passed to launcher.loadRuntime in loadWeb.
     */
    private final String token = "YOUR_EGRET_RUNTIME_TOKEN"; // 加载 egret 运行时所用的 token
    private final boolean showFPS = false; // 是否显示FPS信息
    /**
     * Parent of the launcher views and of the cover image, so image add and remove calls act on
     * this layout.
     */
    private FrameLayout rootLayout = null;
    /**
     * The order matters: onCreate checks indices 0 to 9 one by one, and onRequestPermissionsResult
     * tests only the result for index 0, write storage.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WAKE_LOCK,
            Manifest.permission.GET_TASKS, Manifest.permission.GET_ACCOUNTS};
    private Handler handler = new Handler();
    /**
     * Cover shown over the game until a login succeeds. It is added here in onCreate, added again
     * in doSwitch and removed in roleLoginGame.
     */
    private ImageView image;
    /**
     * Only doSwitch writes this. Once a switch passes true, every later "login" call from the game
     * opens the login panel instead of auto-login until another switch passes false.
     */
    private boolean isLoginAfterRestart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout = (FrameLayout) findViewById(R.id.rootLayout);

        launcher.closeLoadingViewAutomatically = 0;

        launcher.clearGameCache = 0;
        launcher.logLevel = 2;

        // Only "loadingGame" does anything: it starts the runtime with startRuntime(false). The
        // other progress messages are ignored, and the progress value is unused.
        progressCallback = new NativeCallback() {
            @Override
            public void onCallback(String msg, final int progress) {
                switch (msg) {
                    case "loadingRuntime":
                        break;
                    case "loadingGame":

                        launcher.startRuntime(false);
                        break;
                    case "gameStarted":

                        break;
                    case "loadRuntimeFailed":

                        break;
                }
            }
        };


        // The launcher views are added first, so the image added afterwards is drawn on top of
        // them in the FrameLayout.
        launcher.initViews(rootLayout);
        image = new ImageView(this);
        image.setBackgroundResource(R.drawable.background);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(image, lp);

        // Runtime permission checks exist only from Android M on. Older versions grant permissions
        // at install and go straight to startGame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[0]);
            int READ_STORAGE = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[1]);
            int INTERNET = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[2]);
            int GET_NETWORK = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[3]);
            int WIFI_STATE = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[4]);
            int READ_PHONE_STATE = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[5]);
            int REQUEST_INSTALL_PACKAGES = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[6]);
            int WAKE_LOCK = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[7]);
            int GET_TASKS = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[8]);
            int GET_ACCOUNTS = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permissions[9]);
            // If any one of the ten is missing, all ten are requested together. The game then
            // starts only from onRequestPermissionsResult.
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED
                    || READ_STORAGE != PackageManager.PERMISSION_GRANTED
                    || INTERNET != PackageManager.PERMISSION_GRANTED
                    || GET_NETWORK != PackageManager.PERMISSION_GRANTED
                    || WIFI_STATE != PackageManager.PERMISSION_GRANTED
                    || READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED
                    || REQUEST_INSTALL_PACKAGES != PackageManager.PERMISSION_GRANTED
                    || WAKE_LOCK != PackageManager.PERMISSION_GRANTED
                    || GET_TASKS != PackageManager.PERMISSION_GRANTED
                    || GET_ACCOUNTS != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();
            } else {
                startGame();
            }
        } else {
            startGame();
        }
        //SDK初始化工作
        MelteviaSDK.onCreate(this, savedInstanceState);

    }


    /**
     * Each lifecycle override calls the matching MelteviaSDK method before the superclass one, so
     * the SDK sees the event first.
     */
    @Override
    protected void onPause() {
        MelteviaSDK.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MelteviaSDK.onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        //销毁SDK
        MelteviaSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        MelteviaSDK.onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        MelteviaSDK.onRestart();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        MelteviaSDK.onStop();
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MelteviaSDK.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MelteviaSDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The callback ignores the type it receives, and super is not called, so nothing here closes
     * the activity. Any exit is left to the SDK.
     */
    @Override
    public void onBackPressed() {
        // 调用SDK的退出处理，不调用父类
        MelteviaSDK.backPressed(new BackPressedCallBack() {

            @Override
            public void backPressedCallback(int type) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // 游戏需要拿到权限 让玩家开通
    private void startRequestPermission() {
        // The same code 321 is matched in onRequestPermissionsResult to recognise this request.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The results go to super and to the SDK before the code check, so requests made by the
        // SDK itself also reach it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelteviaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first result, write storage, is tested, so the game starts even if the
                // others were denied. If it is denied, or the request was cancelled with no
                // results, only a toast is shown and nothing here asks again or starts the game.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // 提示客户去设置界面--->应用权限开启权限
                    Toast toast = Toast.makeText(this, "请去用户去设置界面--->应用权限开启权限", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    //拿到权限后初始化SDK
                    startGame();
                }
            }
        }
    }

    /**
     * loadWeb, and so the game runtime, is only reached from initSuccess. If init fails, the
     * failure is only logged and the game never loads.
     */
    private void startGame() {
        MelteviaSDK.initSDK(this, new GameInitCallBack() {

            @Override
            public void initSuccess() {
                Log.e("TAG", "回调游戏 initSuccess");
                loadWeb();
            }

            @Override
            public void initFail(int type, String message) {
                Log.e("TAG", "初始化失败");
            }

            @Override
            public void exInfoBack(String message) {
                Log.e("TAG", "启动应用时返回邀请进入房间等的信息");
            }

            @Override
            public void localGoodsCallback(String message) {
                Log.e("TAG", "启动应用时返回本地化商品信息（比如GooglePay或AppStore）");
            }
        });
    }

    /**
     * @return 给游戏用户获取用户配置数据
     */
    public String doGetConfigData() {
        // Converts the SDK's config object to a JSON string for the caller.
        return MelteviaSDK.getConfigData(this).toJsonString();
    }

    public void doSetFloatVisible(boolean show) {
        // Passes the flag to the SDK unchanged.
        MelteviaSDK.setFloatVisible(show);
    }


    /**
     * Handlers are registered before loadRuntime so that calls from the game find them once the
     * runtime is running.
     */
    private void loadWeb() {

        MelteviaSDK.switchListener(MainActivity.this, new SDKSwitchCallBack() {
            @Override
            public void doSwitch(final boolean isLoginAfterRestart) {
                Log.e("TAG", "通知游戏切换账号");
                // Stored on the activity so the next "login" call from the game can choose between
                // showLoginPanel and auto-login.
                MainActivity.this.isLoginAfterRestart = isLoginAfterRestart;

                // 重新盖上背景图，直到再次登录成功
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Puts the cover back over the game; only roleLoginGame removes it again.
                MainActivity.this.rootLayout.addView(MainActivity.this.image, lp);

                // Tells the game about the switch through QimiW_SDK_loginRestart with an empty
                // payload.
                MainActivity.this.launcher.callExternalInterface("QimiW_SDK_loginRestart", "");
            }
        });
        setExternalInterfaces();
        launcher.loadRuntime(token); // 开始加载egret的web

    }

    /**
     * Registers four game-callable handlers. Each one parses the message it needs and calls
     * MelteviaSDK, and each swallows its own exceptions so a bad message never reaches the
     * runtime.
     */
    private void setSdkInterfaces() {
        launcher.setExternalInterface("setGameOnlinePay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("Egret Launcher QIMIW", " SdkHelper.setGameOnlinePay");

                try {
                    // The message must be a JSON object holding every key read below. getString
                    // and getInt throw on a missing key, and the catch at the end only logs it, so
                    // no payment starts.
                    Log.i("Laun setGameOnlinePay:", message);
                    //支付
                    JSONObject jsonObject = new JSONObject(message);
                    //角色参数
                    RoleParams roleParams = new RoleParams();
                    roleParams.setServerId(jsonObject.getString("serverId"));
                    roleParams.setServerName(jsonObject.getString("serverName"));
                    roleParams.setPlatformServerId(jsonObject.getString("platformServerId"));
                    roleParams.setRoleId(jsonObject.getString("roleId"));
                    roleParams.setRoleName(jsonObject.getString("roleName"));
                    roleParams.setRoleLevel(jsonObject.getString("roleLevel"));
                    // vipLevel is read as an int, while roleLevel is read as a string.
                    roleParams.setVipLevel(jsonObject.getInt("vipLevel"));
                    //支付参数
                    PayParams payParams = new PayParams();

                    // The pay way is fixed at 0 and is not taken from the message.
                    payParams.setPayWay(0);
                    payParams.setOrderId(jsonObject.getString("orderId"));
                    payParams.setProductId(jsonObject.getString("productId"));
                    payParams.setChannelProductId(jsonObject.getString("channelProductId"));
                    payParams.setProductName(jsonObject.getString("productName"));
                    payParams.setProductDesc(jsonObject.getString("productDesc"));
                    payParams.setMoney(jsonObject.getString("money"));
                    payParams.setShowCoin(jsonObject.getInt("showCoin"));
                    payParams.setGameExInfo(jsonObject.getString("gameExInfo"));
                    payParams.setCount(jsonObject.getInt("count"));
                    payParams.setCoinType(jsonObject.getString("coinType"));
                    payParams.setVirtualCoinType(jsonObject.getString("virtualCoinType"));
                    payParams.setRoleParams(roleParams);

                    Log.i("MelteviaSDK.pay:", payParams.toString());
                    //调用SDK启动支付
                    MelteviaSDK.pay(MainActivity.this, payParams, new GamePayCallBack() {
                        @Override
                        public void paySuccess(int type) {
                            Log.e("TAG", "支付成功！");
                        }

                        @Override
                        public void payFail(int type, int errorCode, String message) {
                            Log.e("TAG", "支付失败！");
                        }

                        @Override
                        public void payCancel() {
                            Log.e("TAG", "支付取消！");
                        }
                    });

                } catch (Exception e) {
                    Log.i("setGameOnlinePay", e.toString());
                }
            }
        });

        // Reads the event "code" and hands both the code and the raw message to
        // ParsePayParams.parse. The raw message also goes to gameEvent. Any failure is dropped
        // without a log.
        launcher.setExternalInterface("setGameUpdateLevel", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("Egret Launcher QIMIW", " SdkHelper.setGameUpdateLevel");
                try {
                    Log.i("setGameUpdateLevel:", message);
                    JSONObject jsonObject = new JSONObject(message);
                    int funcCode = jsonObject.getInt("code");
                    SubmitExtraDataParams submitExtraDataParams = ParsePayParams.parse(funcCode, message);
                    MelteviaSDK.gameEvent(MainActivity.this, submitExtraDataParams, message);


                } catch (Exception e) {
                }
            }
        });
        //客服
        launcher.setExternalInterface("setRegisterAccount", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("Egret Launcher QIMIW", " SdkHelper.setRegisterAccount");
                try {
                    // The whole message is parsed into the customer service parameters.
                    CustomerServiceParam param = CustomerServiceParam.parse(message);
                    MelteviaSDK.openCustomerService(MainActivity.this, param,
                            new OpenCustomerServiceCallback() {

                                @Override
                                public void openCustomerServiceBack(int type, int errorCode, String msg) {
                                    Log.e("TAG", "openCustomerService -- type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + msg);
                                }
                            });
                } catch (Exception e) {

                }
            }
        });

        //个人中心
        launcher.setExternalInterface("setGameCreateRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.i("Egret Launcher QIMIW", " SdkHelper.setGameCreateRole");
                try {
                    // The message is ignored, and the SDK gets an empty string as its second
                    // argument.
                    MelteviaSDK.openPersonalCenter(MainActivity.this, "", new OpenPersonalCenterCallback() {

                        @Override
                        public void openPersonalCenterBack(int errorCode, String errorMsg) {
                            Log.e("TAG", "openPersonalCenter code=" + errorCode + "--msg=" + errorMsg);
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sends only these five fields to the game. If one is missing, the trace is printed and the
     * fields put before it are still sent. If loginJson is not JSON, the outer catch drops it
     * silently: the game gets no callback and the image stays.
     */
    private void roleLoginGame(String loginJson) {
        try {

            Log.i("roleLoginGame:", loginJson);
            JSONObject jsonObject = new JSONObject(loginJson);
            JSONObject gameLogin = new JSONObject();
            try {
                gameLogin.put("userId", jsonObject.getString("userId"));
                gameLogin.put("token", jsonObject.getString("token"));
                gameLogin.put("appId", jsonObject.getString("appId"));
                gameLogin.put("thirdAppId", jsonObject.getString("thirdAppId"));
                gameLogin.put("packageId", jsonObject.getString("packageId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For example, with input {"userId":"7","token":"t"} getString fails at appId, so the
            // game receives {"userId":"7","token":"t"}.
            final String message = gameLogin.toString();

            launcher.callExternalInterface("QimiW_SDK_loginCallBack", message);
            // The cover is removed only after the game has been called, so it stays up while the
            // login data is delivered.
            rootLayout.removeView(image);
        } catch (Exception e) {

        }
    }

    private void setExternalInterfaces() {
        // "login" is the game's entry point to account login. Both login paths end in
        // roleLoginGame.
        launcher.setExternalInterface("login", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                if (isLoginAfterRestart) {
                    showLoginPanel();
                } else {
                    login();
                }
            }
        });
        // The SDK handlers are registered right after "login", and both happen before loadRuntime
        // is called in loadWeb.
        setSdkInterfaces();
    }

    /**
     * Tries a silent auto-login first. Any failure falls back to the visible login panel, and
     * success forwards the result to the game.
     */
    private void login() {
        // 自动登录
        MelteviaSDK.autoLogin(MainActivity.this, new GameLoginCallBack() {

            @Override
            public void loginSuccess(LoginResult loginResult) {
                String loginJson = loginResult.toJsonString();
                Log.e("TAG", loginJson);
                Log.e("TAG", "登录成功！");

                roleLoginGame(loginJson);
            }

            @Override
            public void loginFail(int type, int code, String msg) {
                Log.e("TAG", "登录失败！");
                // 显示登录面板登录游戏
                showLoginPanel();
            }
        });
    }

    // 启动登录页进入游戏
    private void showLoginPanel() {
        // 打开登录页面
        MelteviaSDK.showLogin(MainActivity.this, 0, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                String loginJson = loginResult.toJsonString();
                Log.e("TAG", "切换账号成功");
                Log.e("TAG", loginJson);
                roleLoginGame(loginJson);
            }

            @Override
            public void loginFail(int type, int code, String msg) {
                // A failed or abandoned panel login only logs. The cover stays up, and the game
                // gets no callback until it calls "login" again.
                Log.e("TAG", "切换账号失败");
            }
        });
    }
}
