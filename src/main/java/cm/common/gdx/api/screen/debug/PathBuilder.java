/*
 * Named, ordered list of PointF points. The private constructors can seed it from an array, and
 * the private addPoint overloads append one point at a time. The points list itself is public and
 * mutable, so code holding an instance can change it directly.
 */
package cm.common.gdx.api.screen.debug;

import cm.common.util.array.ArrayUtils;
import cm.common.util.geom.PointF;

import java.util.ArrayList;

public final class PathBuilder {
    public final String name;
    public final ArrayList<PointF> points = new ArrayList<>();

    private PathBuilder(String name) {
        this.name = name;
    }

    private PathBuilder(String name, PointF[] points) {
        this(name);
        ArrayUtils.addAll(this.points, points);
    }

    /*
     * Adds a point to the path.
     */
    private void addPoint(float x, float y) {
        points.add(new PointF(x, y));
    }

    /*
     * Adds a point to the path.
     */
    private void addPoint(PointF point) {
        points.add(point);
    }
}
