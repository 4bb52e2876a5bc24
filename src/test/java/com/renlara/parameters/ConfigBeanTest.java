/*
 * Reads the config asset twice: as raw key/value data through ReadProperties, where appId is the
 * string "1001", and as a ConfigBean, where it is parsed to the int 1001 and the game URL points
 * at the local server port 18080 the other tests use.
 */
package com.renlara.parameters;

import static org.junit.Assert.assertEquals;

import com.renlara.localbeans.SDKConfigData;
import com.renlara.util.ReadProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigBeanTest {

    @Test
    public void readsTheEncryptedConfigAsset() {
        SDKConfigData data = ReadProperties.createSDKConfigData(RuntimeEnvironment.getApplication());
        assertEquals("1001", data.getValue("appId"));

        ConfigBean bean = new ConfigBean(RuntimeEnvironment.getApplication());
        assertEquals(1001, bean.getAppId());
        assertEquals("standinappkey", bean.getAppKey());
        assertEquals("http://127.0.0.1:18080/", bean.getGameUrl());
    }
}
