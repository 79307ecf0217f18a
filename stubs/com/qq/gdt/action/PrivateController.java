/* Stand-in for the Tencent ad-conversion SDK (not served by any registry): only the members the SDK calls. */
package com.qq.gdt.action;

public class PrivateController {
    public boolean isCanUsePhoneState() {
        return false;
    }
}
