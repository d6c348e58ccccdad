/*
 * Decodes one truck record from a binary stream into the fields inherited from TruckInfoExt, then
 * derives upgrade-dependent values from it. The stream constructor and load read the same fixed
 * sequence of strings, integers, floats and points. The stream has no field tags, so every read
 * must stay in order or all later fields shift. After reading, applyUpgradeBonuses turns the six
 * stored upgrade levels into five summed bonus kinds through UpgradeTable. It then rebuilds
 * powerCurve from basePoints using the KIND_B bonus, and fills in a tier-based gear-switch delay
 * when the stream stored zero.
 */
package com.telrilin.dragracingtrucks;

import lorvario.util.lang.value.ProtectedInt;
import lorvario.util.math.Point2I;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class CarData extends TruckInfoExt {
    /**
     * Constant term added to the scaled weight in isAvailableInStore.
     */
    public static final float BASE_OFFSET = 75.0f;

    public static final float MIN_GRIP = 0.55f;
    public static final float MID_GRIP = 0.7f;
    public static final float MAX_GRIP = 1.0f;

    /**
     * Label, name and value are filled from the text-and-float block near the end of each record.
     */
    public static final class CarInfo {
        public boolean enabled;
        public float value;
        public String name;
        public String label;
    }

    /**
     * Packs 8-bit channels as RGBA with alpha fixed at 0xff; red 255, green 0, blue 0 gives
     * 0xff0000ff, which is negative as an int because red fills the sign bit. Inputs are expected
     * in 0..255, since larger values overlap the neighbouring channel's bits.
     */
    private static int packColor(int r, int g, int b) {
        return (r << 24) | (g << 16) | (b << 8) | 0xff;
    }

    /**
     * Scales 0..1 channels to 0..255 by truncation, so 0.5 becomes 127 rather than 128.
     */
    private static int packColor(float r, float g, float b) {
        return packColor((int) (r * 255), (int) (g * 255), (int) (b * 255));
    }

    /**
     * Reads a text field: a two-byte big-endian byte count followed by that many bytes of 16-bit
     * characters. Each byte pair is swapped before decoding, so units stored low byte first reach
     * the UTF-16 decoder that the "unicode" charset name selects in big-endian order. A header of
     * 0x00 0x0A means 10 bytes, or five characters.
     */
    private static String readPoint(DataInputStream in) throws IOException {
        int v1 = in.readByte();
        int v2 = in.readByte() & 0xff;
        // The high byte is not masked, so a first byte of 0x80 or more makes total negative and
        // the array allocation below throws.
        int total = (v1 << 8) + v2;

        byte[] bytes = new byte[total];
        in.read(bytes);
        for (int i = 0; i < bytes.length; i += 2) {
            byte tmp = bytes[i + 1];
            bytes[i + 1] = bytes[i];
            bytes[i] = tmp;
        }
        return new String(bytes, "unicode");
    }

    /**
     * Assembles four bytes lowest first (little-endian). Bytes 01 02 00 00 give 513, and FF FF FF
     * FF give -1 because the top byte shifted by 24 carries the sign. At end of stream, readByte
     * throws EOFException.
     */
    private static int readInt(DataInputStream in) throws IOException {
        int v1 = in.readByte() & 0xff;
        int v2 = (in.readByte() & 0xff) << 8;
        int v3 = (in.readByte() & 0xff) << 16;
        int v4 = (in.readByte() & 0xff) << 24;
        return v1 + v2 + v3 + v4;
    }

    /**
     * Reads a little-endian IEEE 754 float by reversing the four bytes into the big-endian order
     * that DataInputStream.readFloat expects. Stored bytes 00 00 80 3F become 3F 80 00 00, which
     * is 1.0f.
     */
    private static float readFloat2(DataInputStream in) throws IOException {
        byte[] h1 = new byte[4];
        byte[] h2 = new byte[4];
        in.read(h1);
        for (int i = 0; i < 4; i++) {
            h2[i] = h1[3 - i];
        }
        DataInputStream dis = new DataInputStream(
                new ByteArrayInputStream(h2));
        return dis.readFloat();
    }

    /**
     * Sums, for each index i, the effects of upgrade code i at level upgradeLevels[i] into the
     * slot of their kind. For levels {3, 2, 1, 1, 1, 1}, code 0 adds 0.05 to A and 0.05 to B, code
     * 1 adds 0.30 to A, and codes 2 to 5 add zero, leaving A at 0.35 and B at 0.05.
     */
    private void applyUpgradeBonuses(int[] upgradeLevels) {
        // Starting from five zeros means repeated calls with the same levels give the same
        // bonuses.
        upgradeBonuses = new float[5];
        for (int i = 0; i < upgradeLevels.length; i++) {
            // A null result (level above 6 or an index past 5) contributes nothing; a negative
            // level would index the tables out of range.
            UpgradeEffect[] effects = UpgradeTable.getEffects(i, upgradeLevels[i]);
            if (effects != null) {
                for (UpgradeEffect effect : effects) {
                    upgradeBonuses[effect.kind] = effect.amount + upgradeBonuses[effect.kind];
                }
            }
        }

        // Only x is scaled, by 1 plus the KIND_B bonus, and y is copied; with B = 0.05 a point
        // (4000, 300) becomes (4200, 300). basePoints stays unscaled, so each call starts again
        // from the values that were read.
        powerCurve = new Point2I[basePoints.length];
        for (int i = 0; i < powerCurve.length; i++) {
            powerCurve[i] = new Point2I(Math.round(basePoints[i].x * (1 + upgradeBonuses[UpgradeEffect.KIND_B])), Math.round(basePoints[i].y));
        }

        // Reading the last curve point needs at least one point; a zero-length curve throws
        // ArrayIndexOutOfBoundsException here.
        int gx = powerCurve[powerCurve.length - 1].x;
        int gy = powerCurve[powerCurve.length - 1].x;

        isAvailableInStore();

        // A stored delay of zero means the tier default is used: tier 0 gives 200, tier 1 gives
        // 250 and any other tier 150. A non-zero stored value is kept.
        if (gearSwitchDelay == 0) {
            gearSwitchDelay = (tier == 0 ? 200 : (tier) == 1 ? 250 : 150);
        }
    }

    /**
     * Adds upgrade bonuses on top of the current ones and rebuilds the RPM curve from the given points.
     */
    private void addUpgradeBonuses(int tierIndex, Point2I[] points, int[] levels) {
        // upgradeBonuses is not reset first, so effects accumulate across calls. Applying levels
        // {3, 1, 1, 1, 1, 1} twice leaves KIND_B at 0.10 instead of 0.05, and the curve below uses
        // that total.
        for (int i = 0; i < levels.length; i++) {
            UpgradeEffect[] effects = UpgradeTable.getEffects(i, levels[i]);
            if (effects != null) {
                for (UpgradeEffect effect : effects) {
                    upgradeBonuses[effect.kind] = effect.amount + upgradeBonuses[effect.kind];
                }
            }
        }

        // The curve is built from the points argument rather than basePoints, with the same x-only
        // scaling.
        powerCurve = new Point2I[points.length];
        for (int i = 0; i < powerCurve.length; i++) {
            powerCurve[i] = new Point2I(Math.round(points[i].x * (1 + upgradeBonuses[UpgradeEffect.KIND_B])), Math.round(points[i].y));
        }

        int gx = powerCurve[powerCurve.length - 1].x;
        int gy = powerCurve[powerCurve.length - 1].x;

        isAvailableInStore();

        // The default delay is chosen by tierIndex, not by the tier field.
        if (gearSwitchDelay == 0) {
            gearSwitchDelay = (tierIndex == 0 ? 200 : tierIndex == 1 ? 250 : 150);
        }
    }

    /**
     * 75 plus the weight scaled by the KIND_D bonus, e.g. weight 100 with a bonus of -0.1 gives 165.
     */
    private float isAvailableInStore() {
        // KIND_D is fed only by upgrade code 4 (PENALTY_TABLE), whose entries are all zero or
        // negative, so the weight term is never enlarged.
        return BASE_OFFSET + weight.measure() * (1 + upgradeBonuses[UpgradeEffect.KIND_D]);
    }

    /**
     * Only the KIND_E bonus is scaled. tiresEfficiency 0.8 with a KIND_E bonus of 0.2 (code 5 at
     * level 3) and speedFactor 1.0 gives 0.8 + 0.2 × 0.9 = 0.98. speedFactor starts at 1.0 and
     * this class does not change it.
     */
    private float getShiftPoint() {
        return tiresEfficiency + upgradeBonuses[UpgradeEffect.KIND_E] * (1.0f / speedFactor) * 0.9f;
    }

    /**
     * One additive change: amount is summed into upgradeBonuses[kind], so kind must be one of the
     * five KIND constants 0..4.
     */
    private static final class UpgradeEffect {

        public static final int KIND_A = 0;
        public static final int KIND_B = 1;
        public static final int KIND_C = 2;
        public static final int KIND_D = 3;
        public static final int KIND_E = 4;

        int kind;
        float amount;

        public UpgradeEffect(int kind, float amount) {
            this.kind = kind;
            this.amount = amount;
        }
    }

    /**
     * Static lookup tables for upgrade effects, indexed by level 0..6. getEffects maps upgrade
     * codes 0..5 to a table and a bonus kind. The ratio tables and their helpers scale an integer
     * by a factor that depends on level and column.
     */
    private static final class UpgradeTable {

        public static final int UPGRADE_NAME_ID = 0;
        public static final int POWER_EFFECT = 1;
        public static final int WEIGHT_EFFECT = 2;
        public static final int THRESHOLD_EFFECT = 3;
        public static final int PENALTY_EFFECT = 4;
        public static final int GAIN_EFFECT = 5;

        public static float SHIFT_BONUS = 0.5f;
        public static float LEVEL_BONUS = 0.0015f;
        public static float TINY_BONUS = 0.0001f;

        /**
         * Rows are levels 0..6 and columns 0..5, read by calcLevelBonus; levels 0 to 3 yield zero
         * in every column.
         */
        private final static float[][] LEVEL_RATIOS = {
                {0.000f, 0.000f, 0.000f, 0.000f, 0.000f, 0.000f}, // 0
                {0.000f, 0.000f, 0.000f, 0.000f, 0.000f, 0.000f}, // 1
                {0.000f, 0.000f, 0.000f, 0.000f, 0.000f, 0.000f}, // 2
                {0.000f, 0.000f, 0.000f, 0.000f, 0.000f, 0.000f}, // 3
                {0.0002f, 0.0002f, 0.0002f, 0.0002f, 0.0002f, 0.0002f}, // 4
                {0.0005f, 0.0005f, 0.0005f, 0.0005f, 0.0005f, 0.0005f}, // 5
                {0.0010f, 0.0010f, 0.0010f, 0.0010f, 0.0010f, 0.0010f} // 6
        };

        /**
         * Read by calcEffect with the same clamping; levels 0 and 1 yield zero, and levels 3 to 6
         * share one row of values.
         */
        private final static float[][] EFFECT_RATIOS = {
                {0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f}, // 0
                {0.00f, 0.00f, 0.00f, 0.00f, 0.00f, 0.00f}, // 1
                {0.10f, 0.30f, 0.02f, 0.10f, 0.02f, 0.06f}, // 2
                {0.20f, 0.15f, 0.04f, 0.15f, 0.04f, 0.12f}, // 3
                {0.20f, 0.15f, 0.04f, 0.15f, 0.04f, 0.12f}, // 4
                {0.20f, 0.15f, 0.04f, 0.15f, 0.04f, 0.12f}, // 5
                {0.20f, 0.15f, 0.04f, 0.15f, 0.04f, 0.12f} // 6
        };

        /**
         * Upgrade code 0: column 0 goes to KIND_A and column 1 to KIND_B, so level 4 gives A 0.10
         * and B 0.05.
         */
        public final static float[][] PAIR_TABLE = {
                {0.00f, 0.00f},// 0:
                {0.00f, 0.00f},// 1:
                {0.05f, 0.00f},// 2:
                {0.05f, 0.05f},// 3:
                {0.10f, 0.05f},// 4:
                {0.10f, 0.10f},// 5:
                {0.15f, 0.10f}// 6:
        };

        /**
         * Upgrade code 1, added to KIND_A.
         */
        public final static float[] POWER_TABLE = {
                0.00f, //0:
                0.00f, //1:
                0.30f, //2:
                0.35f, //3:
                0.40f, //4:
                0.45f, //5:
                0.50f}; //6:

        /**
         * Upgrade code 2, also added to KIND_A; level 0 is negative and level 1 is zero.
         */
        public final static float[] WEIGHT_TABLE = {
                -0.15f, //0:
                0.00f, //1:
                0.04f, //2:
                0.05f, //3:
                0.06f, //4:
                0.07f, //5:
                0.08f}; //6:

        /**
         * Upgrade code 3 into KIND_C; getSpeedThreshold also returns these values directly.
         */
        public final static float[] THRESHOLD_TABLE = {
                0.0f, //0:
                0.0f, //1:
                25.0f, //2:
                50.0f, //3:
                100.0f, //4:
                200.0f, //5:
                250.0f}; //6:

        /**
         * Upgrade code 4 into KIND_D.
         */
        public final static float[] PENALTY_TABLE = {
                -0.20f, //0:
                0.00f, //1:
                -0.07f, //2:
                -0.09f, //3:
                -0.11f, //4:
                -0.13f, //5:
                -0.15f}; //6:

        /**
         * Upgrade code 5 into KIND_E; level 0 is negative.
         */
        public final static float[] GAIN_TABLE = {
                -0.20f, //0:
                0.00f, //1:
                0.10f, //2:
                0.20f, //3:
                0.30f, //4:
                0.40f, //5:
                0.50f}; //6:

        int upgradeCount = 0;
        int upgradeLevel = 0;

        private static String getUpgradeNameId(int i) {
            return "upgradeNameIds[" + i + "])";
        }

        /**
         * Builds a text key such as upgradeInfoIds[2][3] for arguments 2 and 3.
         */
        private static String getUpgradeInfoId(int i1, int i2) {
            return "upgradeInfoIds[" + i1 + "][" + i2 + "]";
        }

        /**
         * Valid for i from 0 to 6; other values throw ArrayIndexOutOfBoundsException.
         */
        private static float getSpeedThreshold(int i) {
            return THRESHOLD_TABLE[i];
        }

        /**
         * Gives the same text as getUpgradeInfoId for the same arguments.
         */
        private static String getUpgradeInfoKey(int i, int i3) {
            return "upgradeInfoIds[" + i + "][" + i3 + "]";
        }

        /**
         * Multiplies i by the ratio for the clamped level and column, keeps one decimal place by
         * scaling by 10, and rounds up when that decimal is 4 or more. For i = 3000 at level 5,
         * 3000 × 0.0005 × 10 = 15, so the result is 15 / 10 = 1 plus 1 for the remainder 5, giving
         * 2. Only upper bounds are clamped.
         */
        private static int calcLevelBonus(int i, int i1, int upLevel) {
            upLevel = upLevel > 6 ? 6 : upLevel;
            i1 = i1 > 5 ? 5 : i1;
            int intResut = (int) (i * LEVEL_RATIOS[upLevel][i1] * 10);
            return intResut / 10 + ((intResut % 10) > 3 ? 1 : 0);
        }

        /**
         * Returns i times the ratio for the clamped level and column, without rounding; i = 1000
         * at level 3, column 1 gives 150.
         */
        private static float calcEffect(int i, int i1, int upLevel) {
            upLevel = upLevel > 6 ? 6 : upLevel;
            i1 = i1 > 5 ? 5 : i1;
            return i * EFFECT_RATIOS[upLevel][i1];
        }

        /**
         * Get effects for give index
         */
        public static UpgradeEffect[] getEffects(int upgradeCode, int level) {
            UpgradeEffect[] effects = null;
            // Levels above 6 return null; a negative level fails on the table lookup.
            if (level <= 6) {
                // Codes 1 and 2 both feed KIND_A, so their effects add together; any code outside
                // 0..5 yields null.
                switch (upgradeCode) {
                    case 0:
                        effects = new UpgradeEffect[]{
                                new UpgradeEffect(UpgradeEffect.KIND_A, PAIR_TABLE[level][0]),
                                new UpgradeEffect(UpgradeEffect.KIND_B, PAIR_TABLE[level][1])
                        };
                        break;
                    case 1:
                        effects = new UpgradeEffect[]{
                                new UpgradeEffect(UpgradeEffect.KIND_A, POWER_TABLE[level])
                        };
                        break;
                    case 2:
                        effects = new UpgradeEffect[]{
                                new UpgradeEffect(UpgradeEffect.KIND_A, WEIGHT_TABLE[level])
                        };
                        break;
                    case 3:
                        effects = new UpgradeEffect[]{
                                new UpgradeEffect(UpgradeEffect.KIND_C, THRESHOLD_TABLE[level])
                        };
                        break;
                    case 4:
                        effects = new UpgradeEffect[]{
                                new UpgradeEffect(UpgradeEffect.KIND_D, PENALTY_TABLE[level])
                        };
                        break;
                    case 5:
                        effects = new UpgradeEffect[]{
                                new UpgradeEffect(UpgradeEffect.KIND_E, GAIN_TABLE[level])
                        };
                        break;
                    default:
                        break;
                }
            }
            return effects;
        }
    }

    /**
     * Filled from the label, name and value read near the end of each record.
     */
    public final CarInfo info = new CarInfo();
    /**
     * Five slots indexed by UpgradeEffect.KIND_A to KIND_E; applyUpgradeBonuses replaces the array
     * and addUpgradeBonuses adds into it.
     */
    float[] upgradeBonuses = new float[5];

    private float speedFactor = 1.0f;

    /**
     * Curve points as read from the stream, never scaled; powerCurve holds the scaled copy.
     */
    private Point2I[] basePoints;
    /**
     * Selects the default gear-switch delay when the stream stores zero.
     */
    private int tier;
    private int gearCount;
    /**
     * Six levels, one per upgrade code 0..5; applyUpgrades reuses them when it is given null.
     */
    private int[] upgradeLevels;

    /**
     * Leaves basePoints and upgradeLevels null.
     */
    public CarData() {
    }

    /**
     * Reads one record in this order: two strings, price, tier, gear count, weight, primary drive,
     * a counted float array, a counted point array, five physics floats, four points, six colour
     * floats, six levels, the info block, the gear delay and six skipped ints. Each read advances
     * the shared stream, so the next record starts right after the last int.
     */
    public CarData(DataInputStream dis) throws IOException {
        upgrades = new UpgradeInfo[0];
        displayName = readPoint(dis);
        truckName = readPoint(dis);
        price = new ProtectedInt(readInt(dis));
        tier = readInt(dis);
        gearCount = readInt(dis);
        weight = new ProtectedInt(readInt(dis));
        primaryDrive = readFloat2(dis);
        // The count is a little-endian int read just before the elements; a negative count throws
        // NegativeArraySizeException.
        defaultTransmisionValues = new float[readInt(dis)];
        for (int i = 0; i < defaultTransmisionValues.length; i++) {
            defaultTransmisionValues[i] = readFloat2(dis);
        }
        basePoints = new Point2I[readInt(dis)];
        // powerCurve aliases basePoints until applyUpgradeBonuses replaces it with a scaled copy.
        powerCurve = basePoints;

        for (int i = 0; i < basePoints.length; i++) {
            // Java evaluates arguments left to right, so the first int read is x and the second is
            // y.
            basePoints[i] = new Point2I(readInt(dis), readInt(dis));
        }
        // The stored engine efficiency is raised by 1.2%; for example, 0.5 becomes 0.506.
        engineEfficiency = readFloat2(dis) * 1.012f;
        tiresEfficiency = readFloat2(dis);
        wheelDiameter = readFloat2(dis);
        // Circumference from diameter: a diameter of 1.0 gives about 3.1416.
        wheelLength = (float) Math.PI * wheelDiameter;
        airDragCoefficient = readFloat2(dis);
        area = readFloat2(dis);
        // Combined drag term; for example, coefficient 0.6 times area 2.5 gives 1.5.
        dragCoefficient = airDragCoefficient * area;

        // The stream order is wheel1, wheel2, disk1, disk2, matching the assignments below.
        Point2I wheelOriginal = new Point2I(readInt(dis), readInt(dis));
        Point2I wheelB = new Point2I(readInt(dis), readInt(dis));
        Point2I wheelDiskA = new Point2I(readInt(dis), readInt(dis));
        Point2I wheelDiskB = new Point2I(readInt(dis), readInt(dis));

        // Each stored channel is scaled by 1.25 before packing, so 0.4 becomes 0.5 and packs to
        // 127.
        float rgb1r = readFloat2(dis) * 1.25f;
        float rgb1g = readFloat2(dis) * 1.25f;
        float rgb1b = readFloat2(dis) * 1.25f;
        float rgb2r = readFloat2(dis) * 1.25f;
        float rgb2g = readFloat2(dis) * 1.25f;
        float rgb2b = readFloat2(dis) * 1.25f;

        uiInfo.disk1 = wheelDiskA;
        uiInfo.disk2 = wheelDiskB;
        uiInfo.wheel1 = wheelOriginal;
        uiInfo.wheel2 = wheelB;
        color = packColor(rgb1r, rgb1g, rgb1b);
        colorTone = packColor(rgb2r, rgb2g, rgb2b);

        // Exactly six levels, one for each upgrade code 0..5 that getEffects knows.
        upgradeLevels = new int[6];
        for (int i = 0; i < upgradeLevels.length; i++) {
            upgradeLevels[i] = readInt(dis);
        }

        // unused values
        readPoint(dis);
        readPoint(dis);
        readPoint(dis);
        Point2I nitroEffectPoint = new Point2I(readInt(dis), readInt(dis));
        readFloat2(dis);
        readFloat2(dis);
        readFloat2(dis);

        String label = readPoint(dis);
        String name = readPoint(dis);
        // value is the first of two trailing floats; the second is read only to advance the
        // stream.
        float value = readFloat2(dis);
        readFloat2(dis);
        info.label = label;
        info.name = name;
        info.value = value;

        uiInfo.nitroEffectPoint = nitroEffectPoint;

        // A zero here lets applyUpgradeBonuses pick the tier default.
        gearSwitchDelay = readInt(dis);
        // unused values
        readInt(dis);
        readInt(dis);
        readInt(dis);
        readInt(dis);
        readInt(dis);
        readInt(dis);

        // Runs last because it needs basePoints, upgradeLevels, tier and gearSwitchDelay to be
        // read already.
        applyUpgradeBonuses(upgradeLevels);
    }

    /**
     * Reads the same record layout as the stream constructor, handing the wheel and colour block
     * to readWheelLayout; a change to the layout has to be made in both places.
     */
    private void load(DataInputStream dis) throws IOException {
        upgrades = new UpgradeInfo[0];

        // strings
        displayName = readPoint(dis);
        truckName = readPoint(dis);

        price = new ProtectedInt(readInt(dis));
        tier = readInt(dis);

        gearCount = readInt(dis);
        weight = new ProtectedInt(readInt(dis));
        primaryDrive = readFloat2(dis);

        defaultTransmisionValues = new float[readInt(dis)];
        for (int i = 0; i < defaultTransmisionValues.length; i++) {
            defaultTransmisionValues[i] = readFloat2(dis);
        }

        basePoints = new Point2I[readInt(dis)];
        powerCurve = basePoints;

        for (int i = 0; i < basePoints.length; i++) {
            basePoints[i] = new Point2I(readInt(dis), readInt(dis));
        }

        engineEfficiency = readFloat2(dis) * 1.012f;

        tiresEfficiency = readFloat2(dis);

        wheelDiameter = readFloat2(dis);
        wheelLength = (float) Math.PI * wheelDiameter;

        airDragCoefficient = readFloat2(dis);
        area = readFloat2(dis);
        dragCoefficient = airDragCoefficient * area;

        // Consumes the four points and six colour floats in the same order as the constructor.
        readWheelLayout(dis);

        // upgrades
        {
            upgradeLevels = new int[6];

            for (int i = 0; i < upgradeLevels.length; i++) {
                upgradeLevels[i] = readInt(dis);
            }
        }

        // read info values, skipping unused ones
        {
            readPoint(dis);
            readPoint(dis);
            readPoint(dis);

            Point2I nitroEffectPoint = new Point2I(readInt(dis), readInt(dis));
            readFloat2(dis);
            readFloat2(dis);
            readFloat2(dis);

            String label = readPoint(dis);
            String name = readPoint(dis);
            float value = readFloat2(dis);
            readFloat2(dis);
            info.label = label;
            info.name = name;
            info.value = value;

            uiInfo.nitroEffectPoint = nitroEffectPoint;
        }

        // shift
        {
            gearSwitchDelay = readInt(dis);
        }

        // skip unused values
        {
            readInt(dis);
            readInt(dis);
            readInt(dis);
            readInt(dis);
            readInt(dis);
            readInt(dis);
        }

        applyUpgradeBonuses(upgradeLevels);
    }

    /**
     * Consumes six ints, 24 bytes in all, without keeping them; this is the same run the
     * constructor skips at the end of a record.
     */
    private static void skipBlock(DataInputStream dis) throws IOException {
        readInt(dis);
        readInt(dis);
        readInt(dis);
        readInt(dis);
        readInt(dis);
        readInt(dis);
    }

    /**
     * Reads the info block in the layout the constructor and load use: three skipped strings, a
     * point, three skipped floats, then label, name, value and one more float.
     */
    private void readInfo(DataInputStream dis) throws IOException {
        // strings
        readPoint(dis);
        readPoint(dis);
        readPoint(dis);

        Point2I nitroEffectPoint = new Point2I(readInt(dis), readInt(dis));
        readFloat2(dis);
        readFloat2(dis);
        readFloat2(dis);

        String label = readPoint(dis);
        String name = readPoint(dis);

        float value = readFloat2(dis);
        readFloat2(dis);
        info.label = label;
        info.name = name;
        info.value = value;

        uiInfo.nitroEffectPoint = nitroEffectPoint;
    }

    private void readWheelLayout(DataInputStream dis) throws IOException {
        Point2I wheelOriginal = new Point2I(readInt(dis), readInt(dis));
        Point2I wheelB = new Point2I(readInt(dis), readInt(dis));
        Point2I wheelDiskA = new Point2I(readInt(dis), readInt(dis));
        Point2I wheelDiskB = new Point2I(readInt(dis), readInt(dis));

        float rgb1r = 1.25f * readFloat2(dis);
        float rgb1g = 1.25f * readFloat2(dis);
        float rgb1b = 1.25f * readFloat2(dis);
        float rgb2r = 1.25f * readFloat2(dis);
        float rgb2g = 1.25f * readFloat2(dis);
        float rgb2b = 1.25f * readFloat2(dis);

        uiInfo.disk1 = wheelDiskA;
        uiInfo.disk2 = wheelDiskB;
        uiInfo.wheel1 = wheelOriginal;
        uiInfo.wheel2 = wheelB;
        color = packColor(rgb1r, rgb1g, rgb1b);
        colorTone = packColor(rgb2r, rgb2g, rgb2b);
    }

    /**
     * Passing null reapplies the levels read from the stream; any other array is used for this
     * call only and is not stored.
     */
    private void applyUpgrades(int[] upgrades) {
        upgrades = upgrades == null ? upgradeLevels : upgrades;

        applyUpgradeBonuses(upgrades);
    }

}
