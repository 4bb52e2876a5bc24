/*
 * Every method funnels into getIdentifier with a resource type, so a name with no match yields the
 * id 0 rather than an exception. getString differs: it passes that 0 on to Context.getString,
 * which throws for an unknown id.
 */
package com.renlara.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app package, so the SDK needs no R class of its own.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The type string must be the resource type name, such as layout or string, or nothing is
        // found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
