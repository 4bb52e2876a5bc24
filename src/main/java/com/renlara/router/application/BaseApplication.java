package com.renlara.router.application;

import android.app.Application;

/**
 * Application base of the SDK modules.
 */
public class BaseApplication extends Application {
}
