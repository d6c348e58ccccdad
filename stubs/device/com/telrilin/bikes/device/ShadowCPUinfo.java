// Device stand-in (stubs/device) for the native library libcpuInfo: answers from the host's processor.
package com.telrilin.bikes.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * CPUinfo's static initializer loads libcpuInfo, which the host doesn't have; its two native
 * queries are answered from os.arch (android/cpufeatures family numbers; NEON is part of every
 * 64-bit Arm core).
 */
@Implements(className = "cm.common.gdx.cpuinfo.CPUinfo")
public class ShadowCPUinfo {

    private static final boolean ARM64 = System.getProperty("os.arch").contains("aarch64");

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int getCpuFamily() {
        return ARM64 ? 4 : 5;
    }

    @Implementation
    protected boolean isNeon() {
        return ARM64;
    }
}
