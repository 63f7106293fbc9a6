package com.lt.sdk.cocos.helper;

/**
 * 向 cocos 发送 js 脚本的回调
 */
public interface HelperListener {

    /**
     * Gets complete script text; the implementer picks the thread that evaluates it.
     */
    void callToCocos(String script);

}
