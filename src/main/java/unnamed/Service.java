package unnamed;

final class Service {
    private static Service instance;

    static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    void enterHouse(final int zone) {
        MessageSender.getInstance().send(20, zone);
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

    void moveItem(final int typeId, final int oldX, final int oldY, final int x, final int y, final int rotation) {
        MessageSender.getInstance().send(25, new int[]{typeId, oldX, oldY, x, y, rotation});
    }

    void buyItem(final int typeId, final int x, final int y, final int currency) {
        MessageSender.getInstance().send(26, new int[]{typeId, x, y, currency});
    }

    void sellItem(final int typeId, final int x, final int y) {
        MessageSender.getInstance().send(27, new int[]{typeId, x, y});
    }

    void requestSlots() {
        MessageSender.getInstance().send(28, new int[0]);
    }

    void saveTiles(final short[] tiles) {
        final int[] values = new int[tiles.length];
        for (int i = 0; i < tiles.length; ++i) {
            values[i] = tiles[i];
        }
        MessageSender.getInstance().send(29, values);
    }

    void confirmTiles() {
        MessageSender.getInstance().send(30, new int[0]);
    }

    void kick(final int id) {
        MessageSender.getInstance().send(31, id);
    }

    void setPassword(final String text) {
        MessageSender.getInstance().send(32, text);
    }

    void leaveHouse() {
        MessageSender.getInstance().send(33, new int[0]);
    }
}
