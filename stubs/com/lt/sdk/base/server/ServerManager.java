// Stand-in for the SDK's server session: holds the signed-in token.
package com.lt.sdk.base.server;

import com.lt.sdk.base.verify.UToken;

public class ServerManager {

    private static final ServerManager INSTANCE = new ServerManager();

    private UToken uToken;

    public static ServerManager getInstance() {
        return INSTANCE;
    }

    public UToken getUToken() {
        return uToken;
    }

    public void setUToken(UToken uToken) {
        this.uToken = uToken;
    }

}
