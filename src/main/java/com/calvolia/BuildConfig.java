package com.calvolia;

public final class BuildConfig {
    public static final String[] RUNTIME_PERMISSIONS = { "android.permission.POST_NOTIFICATIONS" };
}
