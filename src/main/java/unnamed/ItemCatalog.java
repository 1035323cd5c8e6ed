/*
 * Holds the shared item templates and images.
 */
package unnamed;

import java.util.Vector;

final class ItemCatalog {
    static Vector templates = new Vector();
    static ItemImage[] images;

    static ItemTemplate getTemplate(final int id) {
        // The id is used directly as the index, so each template must sit at the position equal to
        // its id.
        return (ItemTemplate)templates.elementAt(id);
    }
}
