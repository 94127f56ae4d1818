// Stand-in for the push service's client: keeps whether push is started and on, and the alias.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    public int initializeCount;
    public boolean on;
    public String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * This only counts calls and sets on; the real client starts its push service.
     */
    public void initialize(Context context) {
        initializeCount++;
        on = true;
    }

    public void turnOnPush(Context context) {
        on = true;
    }

    public void turnOffPush(Context context) {
        on = false;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }
}
