/*
 * Plain stand-in for the Egret runtime's INativePlayer (an engine, not served here): only the
 * nested handler interface the game host registers.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
