/*
 * The base for anything drawn in room pixel coordinates; Room.sortByDepth orders entities by y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

abstract class Entity {
    int x;
    int y;

    abstract void paint(Graphics g);
}
