/*
 * Shared static state for the current room: size in tiles, a row-major tile grid and a collision
 * grid of the same length, the tile set, and the character and object lists that MapView draws.
 * Lookups scan linearly and return the first match.
 */
package unnamed;

import java.util.Vector;

final class Room {
    static short width;
    static short height;
    /**
     * Starts empty, so painting before a room loads draws no tiles.
     */
    static short[] tiles = new short[0];
    static byte[] collision;
    static TileSet tileSet;
    static int focusId = -1;
    /**
     * One shared Exit command that MapScreen puts on its right soft key.
     */
    static Command exitCommand = new Command("Thoát", new ExitRoomAction());
    static Vector characters = new Vector();
    static Vector objects = new Vector();

    static void addCharacter(final Actor actor) {
        // Duplicates are not checked, so callers check with findCharacter first.
        characters.addElement(actor);
    }

    static void removeCharacter(final Actor actor) {
        characters.removeElement(actor);
    }

    static Actor findCharacter(final int id) {
        for (int i = 0; i < characters.size(); ++i) {
            final Actor actor = (Actor)characters.elementAt(i);
            if (actor.id == id) {
                return actor;
            }
        }
        return null;
    }

    static Follower findFollower(final int ownerId) {
        for (int i = 0; i < characters.size(); ++i) {
            final Object o = characters.elementAt(i);
            // Only Followers match, so another character with the same id is skipped.
            if (o instanceof Follower && ((Follower)o).ownerId == ownerId) {
                return (Follower)o;
            }
        }
        return null;
    }

    /**
     * An insertion sort by ascending y, so lower entities come later and are drawn over the ones
     * above. Equal y values keep their order; for example, y values 30, 10, 30 become 10, 30, 30
     * with the two 30s in their original order.
     */
    static void sortByDepth(final Vector vector) {
        for (int i = 1; i < vector.size(); ++i) {
            final Entity e = (Entity)vector.elementAt(i);
            int j = i;
            while (j > 0 && ((Entity)vector.elementAt(j - 1)).y > e.y) {
                vector.setElementAt(vector.elementAt(j - 1), j);
                --j;
            }
            vector.setElementAt(e, j);
        }
    }
}
