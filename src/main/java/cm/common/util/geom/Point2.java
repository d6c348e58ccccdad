/*
 * Holds a mutable pair of int coordinates whose equals and hashCode depend only on x and y, so two
 * instances with the same coordinates compare equal and act as the same map key.
 */
package cm.common.util.geom;

/**
 * 2D integer point.
 */
public final class Point2 {
    public static final Point2 ZERO = new Point2();

    public int x;
    public int y;

    public Point2() {
    }

    private Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    private Point2(Point2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    private void copyFrom(Point2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    private void set(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof Point2)) {
            return false;
        }

        Point2 other = (Point2) o;

        if (other.x != this.x || other.y != this.y) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // For (2, 3) this gives 31 * 2 + 3 = 65; a point such as (0, 65) has the same hash but
        // still differs under equals.
        return 31 * this.x + this.y;
    }
}
