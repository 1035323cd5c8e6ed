/*
 * Holds the action run when an open menu is cancelled with slot 13.
 */
package unnamed;

final class MenuEvents {
    static Action listener;
}
