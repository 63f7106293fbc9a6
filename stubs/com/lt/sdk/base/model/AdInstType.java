// Stand-in for the SDK's ad instance types.
package com.lt.sdk.base.model;

public enum AdInstType {
    Video
}
