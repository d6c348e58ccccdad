/*
 * Axis-aligned integer rectangle with a settable position and a read-only size.
 */
package cm.common.geometry;

/**
 * Axis aligned rectangle
 *
 */
public interface Rectangle2 {

    int getX();

    void setX(int x);

    int getY();

    void setY(int y);

    int getWidth();

    int getHeight();
}
