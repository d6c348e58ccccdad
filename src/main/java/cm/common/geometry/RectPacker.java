/*
 * Packs rectangles into a power-of-two area using a binary tree of free regions. Each attempt
 * copies the input into an array, sorts it taller-first, and inserts the rectangles one by one
 * with placeRect, which writes each chosen top-left corner into the rectangle itself through setX
 * and setY. pack retries with a fresh tree, doubling the shorter side after each failure. fitsAll
 * and fitsAllRects run a single attempt at a fixed size. In the Node tree, leaves are free
 * regions, and a leaf that receives a rectangle gains two children for the space left over.
 */
package cm.common.geometry;

import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;

import java.util.Comparator;
import java.util.List;

public final class RectPacker {

    // 按高度、再按宽度从大到小排序
    private static final Comparator<Rectangle2> areaComparator = new Comparator<Rectangle2>() {
        @Override
        public final int compare(Rectangle2 o1, Rectangle2 o2) {
            return compareRects(o1, o2);
        }

        // Orders by a combined key of height * 32768 + width, largest first: a 10x20 rectangle
        // (key 655370) comes before a 30x5 one (key 163870), and among equal heights the wider
        // comes first.
        private int compareRects(Rectangle2 rect1, Rectangle2 rect2) {
            int width1 = rect1.getWidth();
            int height1 = rect1.getHeight();
            return -((height1 << 15) + width1) + ((rect2.getHeight() << 15) + rect2.getWidth());
        }
    };

    /**
     * 计算能容纳所有矩形的二次幂尺寸
     */
    private static Rectangle2 pack(Rectangle2... rects) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (Rectangle2 r : rects) {
            maxWidth = Math.max(maxWidth, r.getWidth());
            maxHeight = Math.max(maxHeight, r.getHeight());
        }
        // The starting size is the largest width and the largest height, each passed through
        // MathUtils.nextPowerOfTwo.
        int w = MathUtils.nextPowerOfTwo(maxWidth);
        int h = MathUtils.nextPowerOfTwo(maxHeight);

        // 展开最小的边长
        boolean expandWidth = w < h;

        boolean fitsAll;
        // Each pass builds a new tree and sorts a fresh copy, so splits from a failed pass never
        // carry over; positions written by a failed pass are overwritten by the final, successful
        // one.
        do {
            Node root = new Node(w, h);
            Rectangle2[] array = ArrayUtils.cloneArray(Rectangle2.class, rects);
            ArrayUtils.sort(array, areaComparator);

            fitsAll = true;
            for (Rectangle2 r : array) {
                // The compound &= still calls placeRect for every rectangle after a failure, so
                // later, smaller ones are still placed in this pass.
                fitsAll &= placeRect(root, r, null);
            }

            // 无法塞下
            // 需要扩充
            if (!fitsAll) {
                // 优先展开最小的边长
                if (expandWidth) {
                    // Doubling alternates toward balance: from 64x128 the width grows to 128,
                    // then, since 128 < 128 is false, the height grows to 256, and so on until
                    // everything fits.
                    w <<= 1;
                } else {
                    h <<= 1;
                }
                expandWidth = w < h;
            }
        } while (!fitsAll);
        // Only the size is returned, at origin (0,0); the placements live in the rectangles' own x
        // and y.
        return new AreaRect<>(w, h);
    }

    /**
     * 检测rects是否全部放得下(w,h)格子
     */
    private static boolean fitsAll(int w, int h, Rectangle2... rects) {
        // One packing attempt at exactly w by h with no growth, using the same sort and placement
        // as one pass of pack.
        Node root = new Node(w, h);
        Rectangle2[] array = ArrayUtils.cloneArray(Rectangle2.class, rects);
        ArrayUtils.sort(array, areaComparator);

        boolean fitsAll = true;
        for (Rectangle2 r : array) {
            fitsAll &= placeRect(root, r, null);
        }
        return fitsAll;
    }

    /**
     * 检测rects是否可以放入一个(w,h)格子
     * 
     * @param w
     *        格子宽
     * @param h
     *        格子高
     * @param rects
     *        矩形列表
     * @return true：所有矩形都放得下
     */
    private static boolean fitsAllRects(int w, int h, Rectangle2... rects) {
        // Performs the same single attempt as fitsAll.
        Node root = new Node(w, h);
        Rectangle2[] array = ArrayUtils.cloneArray(Rectangle2.class, rects);
        ArrayUtils.sort(array, areaComparator);

        boolean fitsAll = true;
        for (Rectangle2 r : array) {
            fitsAll &= placeRect(root, r, null);
        }
        return fitsAll;
    }

    /**
     * Depth-first insertion: an inner node tries its left child (the strip to the right of its
     * rectangle) before its right child (the band below it), so space on the same row is filled
     * first. A leaf too small in either dimension rejects the rectangle; otherwise the leaf
     * becomes an inner node. Example: a 40x20 rectangle in a 128x64 leaf at (0,0) is placed at
     * (0,0), leaving a left child at (40,0) of 88x20 and a right child at (0,20) of 128x44. When
     * placedList is not null, it collects each rectangle placed.
     */
    private static boolean placeRect(Node node, Rectangle2 rect, List<Rectangle2> placedList) {
        boolean placed = true;
        // Having any child marks a node as used, so an occupied region is never offered again.
        if ((node.left != null) || (node.right != null)) {
            placed = placeRect(node.left, rect, placedList);
            if (!placed) {
                placed = placeRect(node.right, rect, placedList);
            }
        } else {
            // 当前节点容纳不下
            if (node.area.getWidth() < rect.getWidth() || node.area.getHeight() < rect.getHeight()) {
                placed = false;
            } else {
                // Leftover width or height may be zero, which makes a leaf that rejects any
                // rectangle of positive size.
                node.left = new Node(node.area.getX() + rect.getWidth(), node.area.getY(), node.area.getWidth() - rect.getWidth(), rect.getHeight());
                node.right = new Node(node.area.getX(), node.area.getY() + rect.getHeight(), node.area.getWidth(), node.area.getHeight() - rect.getHeight());
                node.placed = rect;
                node.placed.setX(node.area.getX());
                node.placed.setY(node.area.getY());
                if (placedList != null) {
                    placedList.add(rect);
                }
            }
        }
        return placed;
    }

    private static final class Node {
        /**
         * Each node owns its own AreaRect; the two-argument constructor leaves it at (0,0).
         */
        AreaRect area = new AreaRect();
        Rectangle2 placed = null;
        Node left;
        Node right;

        public Node(int x, int y, int width, int height) {
            area.setX(x);
            area.setY(y);
            setSize(width, height);
        }

        private void setPosition(int x, int y) {
            area.setX(x);
            area.setY(y);
        }

        public Node(int w, int h) {
            setSize(w, h);
        }

        private void setSize(int width, int height) {
            area.setWidth(width);
            area.setHeight(height);
        }

        /**
         * 拆分区域
         * 
         * @param planeRect
         *        将要放入的矩形
         */
        private void split(Rectangle2 planeRect) {
            // Performs the same split that placeRect does inline.
            left = new Node(area.getX() + planeRect.getWidth(), area.getY(), area.getWidth() - planeRect.getWidth(), planeRect.getHeight());
            right = new Node(area.getX(), area.getY() + planeRect.getHeight(), area.getWidth(), area.getHeight() - planeRect.getHeight());
            placed = planeRect;
            placed.setX(area.getX());
            placed.setY(area.getY());
        }
    }
}
