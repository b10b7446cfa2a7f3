// Stand-in for the AMap location SDK (stubs/; a device is not rebuilt): the stand-in always makes
// one fix with its address, so the options change nothing.
package com.amap.api.location;

public final class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setNeedAddress(boolean needAddress) {
    }
}
