/*
 * Holds a mutable pair of float coordinates with a string form of (x, y); it defines no equals or
 * hashCode, so two instances compare by identity.
 */
package cm.common.util.geom;

/**
 * Float version of Point2.
 */
public final class PointF {
    public static final PointF ZERO = new PointF();

    public float x;
    public float y;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    private PointF copyFrom(PointF other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    private PointF set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    public final String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }

    private float getX() {
        return this.x;
    }

    private void setX(float value) {
        this.x = value;
    }

    private float getY() {
        return this.y;
    }

    private void setY(float value) {
        this.y = value;
    }

    /**
     * Each double is narrowed to the nearest float, so for example 0.1 is stored as about
     * 0.100000001.
     */
    private void setPrecise(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }
}
