/*
 * The constructor gets the event config from createGameEvent and starts Adjust with its app token,
 * in the sandbox environment when debug is true and in production otherwise. Both gameEvent
 * overloads then only look up tokens in that config and track them. Lookups scan the lists in
 * order on every event.
 */
package com.renlara.gameEvent.helper;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.renlara.gameEvent.bean.EventData;
import com.renlara.gameEvent.bean.GameEvent;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.gameEvent.bean.Levelup;
import com.renlara.gameEvent.bean.PayGameEventBean;

import java.util.List;

/**
 * Reports game events to Adjust with the tokens of meta_adjust: a level-up with the token of the
 * level reached, every other event type with the token of its type. Events without a token are
 * not reported.
 */
public class AdjustHelper extends BaseHelper {

    private GameEvent<List<Levelup>, List<EventData>> gameEvent;

    @SuppressWarnings("unchecked")
    public AdjustHelper(Context context, boolean debug) {
        super(context);
        // Must come before Adjust.onCreate, which needs the app token from this config.
        gameEvent = createGameEvent();
        Adjust.onCreate(new AdjustConfig(context, gameEvent.getAppToken(),
                debug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    @Override
    public void gameEvent(int type, PayGameEventBean eventBean, String createTime) {
        // Only the type is used; the bean and createTime are ignored.
        track(eventToken(type));
    }

    @Override
    public void gameEvent(int type, GameRoleBean roleInfo, String createTime) {
        if (type != GameEvent.GAMEEVENT_ROLE_LEVELUP) {
            track(eventToken(type));
            return;
        }
        // Every entry matching the level is tracked. Two entries for level 10 give two events when
        // level 10 is reported, and a level with no entry gives none.
        for (Levelup levelup : gameEvent.getLevelUpData()) {
            if (levelup.getLevel() == roleInfo.getLevel()) {
                track(levelup.getToken());
            }
        }
    }

    private String eventToken(int type) {
        // The first entry of a matching type wins; with no match the method returns null, which
        // track skips.
        for (EventData eventData : gameEvent.getEventData()) {
            if (eventData.getType() == type) {
                return eventData.getToken();
            }
        }
        return null;
    }

    private void track(String token) {
        if (token != null) {
            Adjust.trackEvent(new AdjustEvent(token));
        }
    }
}
