/*
 * Keeps one flag per key slot, filled by Game.keyPressed and cleared each tick.
 */
package unnamed;

public final class KeyState {
    /**
     * The 14 slots match the codes 0 to 13 that Game.keyPressed produces.
     */
    public static final boolean[] pressed = new boolean[14];

    public static void clear() {
        for (int i = 0; i < pressed.length; ++i) {
            pressed[i] = false;
        }
    }
}
