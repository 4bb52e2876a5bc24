/*
 * Base for event-reporting helpers. Subclasses implement the two gameEvent overloads, and
 * createGameEvent builds the GameEvent template they can use. On every call createGameEvent reads
 * meta_adjust from a new ConfigBean, decrypts it with AES when it has no braces, and parses it
 * with Gson.
 */
package com.renlara.gameEvent.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlara.gameEvent.bean.ConfigBean;
import com.renlara.gameEvent.bean.EventData;
import com.renlara.gameEvent.bean.GameEvent;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.Levelup;
import com.renlara.gameEvent.bean.PayGameEventBean;
import com.renlara.sdk.utils.AESCommonUtil;

import java.util.List;

public abstract class BaseHelper {

    public Context context;

    protected BaseHelper(Context context) {
        this.context = context;
    }
    public GameEvent createGameEvent() {
        // A missing meta_adjust key throws a NullPointerException at the contains check below.
        String meta_adjust = new ConfigBean(context).getMeta_adjust();

        // a value without braces is stored encrypted
        if(!meta_adjust.contains("{")&&!meta_adjust.contains("}")){
            meta_adjust = AESCommonUtil.getInstance().decrypt(meta_adjust);
        }

        // The anonymous TypeToken subclass keeps the generic types at runtime, so Gson builds
        // lists of Levelup and EventData.
        return new Gson().fromJson(meta_adjust, new TypeToken<GameEvent<List<Levelup>, List<EventData>>>() {
        }.getType());
    }
    public abstract void gameEvent(int type,PayGameEventBean eventBean,String createTime);
    public abstract void gameEvent(int type,GameRoleBean roleInfo,String createTime);
}
