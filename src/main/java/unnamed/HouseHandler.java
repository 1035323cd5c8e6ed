/*
 * Receives decoded server messages. MessageReader.dispatch reads each command's payload and calls
 * the matching method here on the object that HouseEditor.getInstance returns.
 */
package unnamed;

import java.util.Vector;

interface HouseHandler {
    void onEnterResult(int result, int houseZone, short tileMapVersion, Vector friends);

    void saveTileMap(byte[] png, int wallLimit);

    void loadHouse(byte houseType, int ownerId, short[] tiles, byte width, Vector placedItems, Vector visitors);

    void onBuyHouse(byte houseType, short[] tiles, byte width);

    void setSlots(TileOption[] slots);

    void onConfirmResult(short result, String message);

    void addItem(HouseItem item);

    void removeItem(HouseItem item);

    void showNeighborhood();
}
