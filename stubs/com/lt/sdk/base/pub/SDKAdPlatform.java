// Stand-in for the SDK's ad platform: keeps the ad listeners; no ad is shown.
package com.lt.sdk.base.pub;

import com.lt.sdk.base.listener.IAdListener;

import java.util.ArrayList;
import java.util.List;

public class SDKAdPlatform {

    private static final SDKAdPlatform INSTANCE = new SDKAdPlatform();

    private final List<IAdListener> listeners = new ArrayList<>();

    public static SDKAdPlatform getInstance() {
        return INSTANCE;
    }

    public List<IAdListener> getAdListeners() {
        return listeners;
    }

    public void addAdListener(IAdListener listener) {
        listeners.add(listener);
    }

}
