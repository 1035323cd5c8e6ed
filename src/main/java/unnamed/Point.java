/*
 * An unchangeable pair of coordinates, used for tile positions.
 */
package unnamed;

final class Point {
    final int x;
    final int y;

    Point(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
