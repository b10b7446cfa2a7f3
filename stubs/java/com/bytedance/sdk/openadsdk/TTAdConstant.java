// Stand-in for the Pangle ad SDK (stubs/; an ad network is not rebuilt).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    private TTAdConstant() {
    }

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
