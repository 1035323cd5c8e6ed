/*
 * A furniture item placed in the room and drawn from its template's image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HouseItem extends Entity {
    int typeId;
    int rotation;

    HouseItem(final int typeId, final int x, final int y, final int rotation) {
        this.typeId = typeId;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }

    void paint(final Graphics g) {
        final ItemTemplate template = ItemCatalog.getTemplate(this.typeId);
        // The template offset moves the image from the item's position; a rotation of 1 mirrors
        // it.
        ItemCatalog.images[template.imageId].draw(g, this.x + template.offsetX, this.y + template.offsetY, this.rotation);
    }
}
