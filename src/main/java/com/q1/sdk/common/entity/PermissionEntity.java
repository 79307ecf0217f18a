/*
 * Pairs a permission string with a display name and a description. All three are set by the
 * constructor and can be replaced through setters. The nested PermissionUi holds a page id and
 * content text for the permission page. Of the two classes, only PermissionUi overrides toString,
 * and it routes through PatchProxy first.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class PermissionEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mPermission;
    private String mPermissionName;
    private String mPermissionDesc;

    /**
     * The arguments are stored in the order permission, name, description. Passing them in a
     * different order swaps what the getters return.
     */
    public PermissionEntity(String permission, String permissionName, String permissionDesc) {
        mPermission = permission;
        mPermissionName = permissionName;
        mPermissionDesc = permissionDesc;
    }

    public String getPermission() {
        return mPermission;
    }

    public void setPermission(String permission) {
        mPermission = permission;
    }

    public String getPermissionDesc() {
        return mPermissionDesc;
    }

    public void setPermissionDesc(String permissionDesc) {
        mPermissionDesc = permissionDesc;
    }

    public String getPermissionName() {
        return mPermissionName;
    }

    public void setPermissionName(String permissionName) {
        mPermissionName = permissionName;
    }


    /**
     * 权限页面的UI展示
     */
    public static class PermissionUi {
        /**
         * This static hook is separate from the outer class's hook, so each class can be patched
         * on its own.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The page id and content are null until their setters are called.
         */
        private String permissionPageId;
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPermissionPageId() {
            return permissionPageId;
        }

        public void setPermissionPageId(String permissionPageId) {
            this.permissionPageId = permissionPageId;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 724, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Output lists content before permissionPageId, with both values in single quotes.
            return "PermissionUi{" +
                    "content='" + content + '\'' +
                    ", permissionPageId='" + permissionPageId + '\'' +
                    '}';
        }
    }
}
