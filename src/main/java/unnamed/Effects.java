/*
 * A shared list of effects that can be emptied at once.
 */
package unnamed;

import java.util.Vector;

final class Effects {
    static Vector effects = new Vector();

    static void clear() {
        effects.removeAllElements();
    }
}
