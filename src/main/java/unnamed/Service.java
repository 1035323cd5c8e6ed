/*
 * Lazily created single instance that turns house requests into numbered MessageSender messages,
 * one code per operation.
 */
package unnamed;

final class Service {
    private static Service instance;

    static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    void requestTileMap() {
        MessageSender.getInstance().send(22, new int[0]);
    }

    void requestHouse(final int ownerId) {
        MessageSender.getInstance().send(23, ownerId);
    }

    void requestFriendList(final int type) {
        MessageSender.getInstance().send(24, type);
    }

    /**
     * RotateItemAction passes the same cell for the old and new position, with the toggled
     * rotation.
     */
    void moveItem(final int typeId, final int oldX, final int oldY, final int x, final int y, final int rotation) {
        MessageSender.getInstance().send(25, new int[]{typeId, oldX, oldY, x, y, rotation});
    }

    void saveTiles(final short[] tiles) {
        // send takes an int array, so each short is widened to int and negative values keep their
        // sign.
        final int[] values = new int[tiles.length];
        for (int i = 0; i < tiles.length; ++i) {
            values[i] = tiles[i];
        }
        MessageSender.getInstance().send(29, values);
    }

    void leaveHouse() {
        MessageSender.getInstance().send(33, new int[0]);
    }
}
