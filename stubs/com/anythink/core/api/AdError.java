/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: only the members this
 * project calls, with placeholder ads made on the device. It fetches nothing.
 */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
