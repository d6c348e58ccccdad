/*
 * Holds the animatable state of a layer as nine floats in one array, addressed by the INDEX
 * constants, so the player can interpolate every component with a single loop up to SIZE. The tint
 * is stored in two parts: its top byte as an alpha from 0 to 1, and its low 24 bits as a float,
 * which is exact because every 24-bit integer fits in a float's mantissa.
 */
package lorvario.common.api.clip;

public final class Transform {

    public static final int INDEX_TR_X = 0;
    public static final int INDEX_TR_Y = 1;
    public static final int INDEX_SC_X = 2;
    public static final int INDEX_SC_Y = 3;
    public static final int INDEX_SH_X = 4;
    public static final int INDEX_SH_Y = 5;
    public static final int INDEX_ALPHA = 6;
    public static final int INDEX_TINT_ALPHA = 7;
    public static final int INDEX_TINT = 8;
    public static final int SIZE = 9;
    public float[] values = new float[SIZE];

    /**
     * Identity defaults: no translation or shear, unit scale, full alpha, and a white tint with
     * zero tint alpha.
     */
    public Transform() {
        values[INDEX_TR_X] = 0;// x translate
        values[INDEX_TR_Y] = 0; // y translate
        values[INDEX_SC_X] = 1; // x scale
        values[INDEX_SC_Y] = 1; // y scale
        values[INDEX_SH_X] = 0; // x shear
        values[INDEX_SH_Y] = 0; // y shear
        values[INDEX_ALPHA] = 1; // alpha
        values[INDEX_TINT_ALPHA] = 0;
        values[INDEX_TINT] = 0xFFFFFF; // color
    }

    private Transform(
            float trX,
            float trY,
            float scX,
            float scY,
            float shX,
            float shY,
            float alpha,
            int tint
    ) {
        values[INDEX_TR_X] = trX;
        values[INDEX_TR_Y] = trY;
        values[INDEX_SC_X] = scX;
        values[INDEX_SC_Y] = scY;
        values[INDEX_SH_X] = shX;
        values[INDEX_SH_Y] = shY;
        values[INDEX_ALPHA] = alpha;
        // The unsigned shift keeps the high byte positive: tint 0x80FF0000 gives 0x80 = 128, so
        // the tint alpha is 128/255, about 0.502, and 0xFF0000 is kept as the colour.
        values[INDEX_TINT_ALPHA] = (tint >>> 24) / 255f;
        values[INDEX_TINT] = tint & 0xFFFFFF;
    }

    private Transform(Transform transform) {
        // Copies as many entries as the source holds, so the source array must not be longer than
        // SIZE.
        for (int i = 0; i < transform.values.length; i++) {
            values[i] = transform.values[i];
        }
    }

    private void copyTo(Transform transform) {
        System.arraycopy(values, 0, transform.values, 0, SIZE);
    }

    private float getTrX() {
        return values[INDEX_TR_X];
    }

    private float getTrY() {
        return values[INDEX_TR_Y];
    }

    private float getScX() {
        return values[INDEX_SC_X];
    }

    private float getScY() {
        return values[INDEX_SC_Y];
    }

    private float getShX() {
        return values[INDEX_SH_X];
    }

    private float getShY() {
        return values[INDEX_SH_Y];
    }

    private float getAlpha() {
        return values[INDEX_ALPHA];
    }

    private int getTint() {
        // Rebuilds the packed int: round(0.502 × 255) = 128, shifted left by 24, gives 0x80000000,
        // and OR with 0xFF0000 gives back 0x80FF0000.
        return Math.round(values[INDEX_TINT]) | (Math.round(values[INDEX_TINT_ALPHA] * 255) << 24);
    }

    private float getTintAlpha() {
        return values[INDEX_TINT_ALPHA];
    }

    private void setTrX(float trX) {
        values[INDEX_TR_X] = trX;
    }

    private void setTrY(float trY) {
        values[INDEX_TR_Y] = trY;
    }

    private void setScX(float scX) {
        values[INDEX_SC_X] = scX;
    }

    private void setScY(float scY) {
        values[INDEX_SC_Y] = scY;
    }

    private void setShX(float shX) {
        values[INDEX_SH_X] = shX;
    }

    private void setShY(float shY) {
        values[INDEX_SH_Y] = shY;
    }

    private void setAlpha(float alpha) {
        values[INDEX_ALPHA] = alpha;
    }

    private void setTint(int tint) {
        values[INDEX_TINT_ALPHA] = (tint >>> 24) / 255f;
        values[INDEX_TINT] = tint & 0xFFFFFF;
    }

    private void setTintAlpha(float alpha) {
        // Values above 1 are read as being on a 0..255 scale and divided by 255, so 128 becomes
        // about 0.502; values of 1 or less are kept as a fraction.
        values[INDEX_TINT_ALPHA] = alpha > 1 ? alpha / 255 : alpha;
    }

    @Override
    public final String toString() {
        // Shows the tint as the repacked int from getTint, not as its two stored parts.
        return "Transform"
                + ", trX=" + values[INDEX_TR_X]
                + ", trY=" + values[INDEX_TR_Y]
                + ", scX=" + values[INDEX_SC_X]
                + ", scY=" + values[INDEX_SC_Y]
                + ", shX=" + values[INDEX_SH_X]
                + ", shY=" + values[INDEX_SH_Y]
                + ", alpha=" + values[INDEX_ALPHA]
                + ", tint=" + getTint();
    }
}
