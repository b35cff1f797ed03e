/* Stand-in for hjq XXPermissions (com.hjq.permissions): the result of a permission request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Called with the granted permissions; all is true when every requested one is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Called with the denied permissions; quick is true when one of them is denied for good. */
    void noPermission(List<String> denied, boolean quick);
}
