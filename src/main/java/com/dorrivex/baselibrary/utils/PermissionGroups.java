package com.dorrivex.baselibrary.utils;

import android.Manifest;

/**
 * 权限组
 */
public class PermissionGroups {
    /**
     * 启动时必须的权限
     */
    public static final String[] REQUIRED = {Manifest.permission.READ_PHONE_STATE};
}
