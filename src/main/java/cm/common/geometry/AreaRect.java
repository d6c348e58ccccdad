/*
 * Mutable integer rectangle whose position starts at the origin, with a size set at construction
 * or later, plus an optional linked model object returned by getModel.
 */
package cm.common.geometry;

import cm.common.util.callback.LinkableModel;

/**
 * Simple implementation of a mutable rectangle
 *
 */
public final class AreaRect<T> implements Rectangle2, LinkableModel<T> {

    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;
    private T model;

    public AreaRect() {
    }

    public AreaRect(int width, int height) {
        // Delegates to the private constructor; the byte argument only tells the two-int overloads
        // apart and is ignored.
        this(width, height, (byte) 0);
    }

    /**
     * Position is zeroed explicitly here, though the fields already start at zero.
     */
    private AreaRect(int width, int height, byte unused) {
        this.x = 0;
        this.y = 0;
        this.width = width;
        this.height = height;
    }

    private void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getX() {
        return x;
    }

    @Override
    public final void setX(int x) {
        this.x = x;
    }

    @Override
    public final int getY() {
        return y;
    }

    @Override
    public final void setY(int y) {
        this.y = y;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    @Override
    public final void link(T t) {
        this.model = t;
    }

    @Override
    public final T getModel() {
        return model;
    }

    @SuppressWarnings("boxing")
    @Override
    public final String toString() {
        // For example, new AreaRect(4, 2) prints "AreaRect [x=0, y=0, width=4, height=2]".
        return "AreaRect [x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "]";
    }
}
