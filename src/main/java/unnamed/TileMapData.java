/*
 * Pairs a short version number with an image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class TileMapData {
    short version;
    Image image;
}
