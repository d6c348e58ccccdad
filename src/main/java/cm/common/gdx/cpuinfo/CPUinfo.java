/*
 * Loads the native cpuInfo library when the class initializes and maps the native CPU family code
 * to the CPU enum. isX86Family() accepts both 32- and 64-bit x86, and isNeon() is answered
 * natively.
 */
package cm.common.gdx.cpuinfo;

public class CPUinfo {
    static {
        try {
            System.loadLibrary("cpuInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private native int getCpuFamily();

    public native boolean isNeon();

    private CPU getCpu() {
        return CPU.get(getCpuFamily());
    }

    public final boolean isX86Family() {
        // Each call asks the native side again; no result is cached.
        CPU cpu = CPU.get(getCpuFamily());
        return cpu == CPU.ANDROID_CPU_FAMILY_X86 || cpu == CPU.ANDROID_CPU_FAMILY_X86_64;
    }

    public enum CPU {
        ANDROID_CPU_FAMILY_UNKNOWN(0),
        ANDROID_CPU_FAMILY_ARM(1),
        ANDROID_CPU_FAMILY_X86(2),
        ANDROID_CPU_FAMILY_MIPS(3),
        ANDROID_CPU_FAMILY_ARM64(4),
        ANDROID_CPU_FAMILY_X86_64(5),
        ANDROID_CPU_FAMILY_MIPS64(6);

        private final int value;

        CPU(int value) {
            this.value = value;
        }

        /**
         * Linear search over values(); any code without a match, such as 7 or -1, yields
         * ANDROID_CPU_FAMILY_UNKNOWN.
         */
        public static CPU get(int cpuVal) {
            for (CPU c : values())
                if (c.value == cpuVal) return c;

            return ANDROID_CPU_FAMILY_UNKNOWN;
        }
    }
}
