/*
 * Static data for one kind of item: price, image, drawing offset and footprint.
 */
package unnamed;

import java.util.Vector;

final class ItemTemplate {
    int id;
    String name;
    int placement;
    int layer;
    int price;
    int altPrice;
    int imageId;
    int offsetX;
    int offsetY;
    Vector footprint = new Vector();
}
