/*
 * Turns a game-reported event code and its role data into a GameRoleBean and an event type, then
 * submits them to Road7SDKPlatform. Level-up and role-creation codes are also forwarded to
 * ToutiaoEventHelper. The singleton holds no state, and each call builds a fresh bean. Codes not
 * listed in the switch leave the type at -1, so nothing is submitted for them.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.renlara.gameEvent.bean.GameEvent;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.sdk.account.Road7SDKPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class GameEventHelper {

    /**
     * Created lazily by the first getInstance call, with no locking.
     */
    private static GameEventHelper instance;

    public static GameEventHelper getInstance() {
        if (instance == null) {
            instance = new GameEventHelper();
        }
        return instance;
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        int gameCode = submitExtraDataParams.getCode();
        // -1 marks an unlisted code and is what the check before submission tests.
        int type = -1;
        GameRoleBean roleBean = new GameRoleBean();
        // 1065 is the loading event, which carries its data in exInfo instead of role params
        if (gameCode != 1065) {
            roleBean.setGameZoneId(submitExtraDataParams.getRoleParams().getServerId());
            roleBean.setRoleId(submitExtraDataParams.getRoleParams().getRoleId());
            roleBean.setRoleName(submitExtraDataParams.getRoleParams().getRoleName());
            // The role level arrives as a string, so "12" becomes 12, while an empty or
            // non-numeric value becomes the -10000 from parseInteger.
            roleBean.setLevel(parseInteger(submitExtraDataParams.getRoleParams().getRoleLevel()));
            roleBean.setVipLevel(submitExtraDataParams.getRoleParams().getVipLevel());
        } else {
            try {
                JSONObject exInfoJson = new JSONObject(exInfo);
                // If exInfo is not valid JSON or has no "loading" key, the exception is caught and
                // the bean has no loading value, but the event is still submitted as
                // LOADING_EVENT.
                String loading = exInfoJson.getString("loading");
                roleBean.setLoading(loading);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (gameCode) {
            case 1042:
                type = GameEvent.GAMEEVENT_ROLE_LEVELUP;
                // This passes the parsed level, so a level string that failed to parse is
                // forwarded as -10000.
                ToutiaoEventHelper.getInstance(activity).onEventUpdateLevel(roleBean.getLevel());
                break;
            case 1024:
                type = GameEvent.GAMEEVENT_ENTERGAME;
                break;
            case 1040:
                type = GameEvent.GAMEEVENT_CREATE_ROLE;
                ToutiaoEventHelper.getInstance(activity).onEventCreateGameRole(roleBean.getRoleId());
                break;
            case 1065:
                type = GameEvent.LOADING_EVENT;
                break;
            case 1061:
                type = GameEvent.GAMEEVENT_LEAD;
                break;
            default:
                break;
        }
        if (type != -1) {
            Road7SDKPlatform.submitRoleData(type, roleBean);
        }
    }


    /**
     * Returns the parsed value, or -10000 when parsing throws, including for null input. Every
     * result is logged at error level.
     */
    private int parseInteger(String intStr) {
        int ret = -10000;
        try {
            ret = Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PocketSDK", e.getMessage());
        }
        Log.e("PocketSDK", "parseInteger=" + ret);
        return ret;
    }
}
