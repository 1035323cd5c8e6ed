/*
 * Plain holder of a name and two integer prices, with no behavior.
 */
package unnamed;

final class TileOption {
    String name;
    int price;
    int altPrice;
}
