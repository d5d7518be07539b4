/*
 * Holds the app's custom permission name as a string constant.
 */
package com.syvotix.fruitswallpaper;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.syvotix.fruitswallpaper.permission.C2D_MESSAGE";
    }
}
