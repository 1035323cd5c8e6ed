package unnamed;

import java.util.Vector;

interface HouseHandler {
    void onEnterResult(int b, int vipStatus, short n, Vector vector);

    void saveTileMap(byte[] array, int n);

    void loadHouse(byte houseType, int ownerId, short[] tiles, byte b, Vector placedItems, Vector vector);

    void onBuyHouse(byte b, short[] array, byte b2);

    void setSlots(TileOption[] slots);

    void onConfirmResult(short n, String s);

    void addItem(HouseItem e);

    void removeItem(HouseItem item);

    void showNeighborhood();
}
