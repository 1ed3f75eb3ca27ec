// Replacement for XXPermissions (com.hjq.permissions, not served by Maven Central): the permission names.
package com.hjq.permissions;

public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
