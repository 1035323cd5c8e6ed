/*
 * Drives the house editor end to end with no server. boot starts a headless MIDP emulator and
 * routes MessageSender into the sent buffer. receive builds a server message and passes it
 * straight to MessageReader.dispatch, keys and choose press keys on the current screen or menu,
 * and sent compares the bytes the game wrote. Before each test, enterHome replays the messages
 * that bring the player into their own 5 x 5 house, so every test begins in the same home. The
 * helpers share static state: the sent buffer, the editor e and the game's own statics.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import main.Game;
import main.GameMidlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class HouseEditorTest {
    /**
     * Collects every byte the game writes. sent() compares it with the expected bytes and then
     * empties it, so each check covers only what was written since the last check or reset.
     */
    static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    // 5 x 5: void, wall, two floor rows (tile 2 is not for sale) between side walls, void with a door
    static final short[] TILES = {6, 6, 6, 6, 6, 3, 3, 3, 3, 3, 3, 0, 0, 2, 3, 3, 0, 0, 0, 3, 6, 6, 7, 6, 6};
    /**
     * The editor under test; goHome replaces it with a fresh instance before each test.
     */
    static HouseEditor e;

    // b byte, s short, i int, u UTF, p a picture of 8 tiles, t the tiles
    static byte[] bytes(final String types, final Object... v) throws Exception {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(b);
        // Letters are matched to v by position. 'p' and 't' ignore their value but still need one
        // in v, as with the 0 after 'p' in boot.
        for (int i = 0; i < v.length; ++i) {
            final char type = types.charAt(i);
            if (type == 'u') {
                out.writeUTF((String)v[i]);
            }
            else if (type == 'p') {
                final byte[] png = HouseEditorTest.class.getResourceAsStream("/tiles.png").readAllBytes();
                out.writeInt(png.length);
                out.write(png);
            }
            else if (type == 't') {
                out.writeShort(TILES.length);
                for (final short tile : TILES) {
                    out.writeShort(tile);
                }
            }
            else {
                // Numbers are written high byte first: 'b' writes one byte, 's' two and 'i' four.
                // writeByte keeps the low 8 bits, so 's' 300 writes 1 then 44, and 'i' -1 writes
                // four 0xFF bytes.
                for (int shift = type == 'b' ? 0 : type == 's' ? 8 : 24; shift >= 0; shift -= 8) {
                    out.writeByte((Integer)v[i] >> shift);
                }
            }
        }
        return b.toByteArray();
    }

    static void receive(final String types, final Object... v) throws Exception {
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes(types, v)));
        // The first byte is taken as the command, as in MessageReader.run. dispatch then reads the
        // payload on the test thread, without the lock that run takes.
        new MessageReader(in).dispatch(in.readByte());
    }

    static void sent(final String types, final Object... v) throws Exception {
        // Compared as Arrays.toString text so that a failure shows both byte lists; sent("")
        // expects nothing to have been written.
        assertEquals(Arrays.toString(bytes(types, v)), Arrays.toString(sent.toByteArray()));
        sent.reset();
    }

    static void keys(final int... k) {
        for (int i = 0; i < k.length; ++i) {
            KeyState.pressed[k[i]] = true;
            // One press per handleInput call, on whichever screen is current at that moment, so
            // after a key that changes screens the next key goes to the new screen.
            Game.currentScreen.handleInput();
        }
    }

    static void choose(final int... index) {
        for (int i = 0; i < index.length; ++i) {
            // Each index selects an entry and presses key 5; several indices walk through nested
            // menus one level at a time.
            Game.menu.selected = index[i];
            KeyState.pressed[5] = true;
            Game.menu.handleInput();
        }
    }

    static String menu() {
        // The title, a colon, then each label followed by a comma; a null title gives for example
        // "null:Thoát,".
        final StringBuffer s = new StringBuffer(Game.menu.title + ":");
        for (int i = 0; i < Game.menu.items.size(); ++i) {
            s.append(((Command)Game.menu.items.elementAt(i)).label).append(",");
        }
        return s.toString();
    }

    // the editor's answer on that cell: to the item of that type, or to the tile chosen (-1)
    static String at(final int x, final int y, final int itemType) {
        // Centres the player on the cell, with 24 pixels per cell: cell (1, 3) gives x 36 and y
        // 84. Clearing the title first makes null mean the editor accepted the cell without a
        // message.
        GameMidlet.player.x = x * 24 + 12;
        GameMidlet.player.y = y * 24 + 12;
        HouseEditor.prepareCursorFor(e);
        Game.menu.title = null;
        if (itemType == -1) {
            e.applyTile();
        }
        else {
            HouseEditor.canPlaceItemFor(e, ItemCatalog.getTemplate(itemType));
        }
        return Game.menu.title;
    }

    @BeforeClass
    public static void boot() throws Exception {
        // The headless emulator must be running before GameMidlet and Game are built.
        org.microemu.app.Headless.main(new String[0]);
        GameMidlet.instance = new GameMidlet();
        new Game();
        MessageSender.getInstance().out = new DataOutputStream(sent);
        // Command 1: player id 1, a name and zone 0.
        receive("biub", 1, 1, "Tôi", 0);
        // Command 2 with three templates. Template 0 covers the two cells (0, 0) and (1, 0) at
        // price 5 with no alternative price. Template 1 is one cell on layer 1 at prices 2 and 1.
        // Template 2 has placement 2 and only the alternative price 3. One picture follows, and
        // the prefixes A and W become the buy categories.
        receive("bssubbiisssbbbbbsubbiisssbbbsubbiisssbbbsp", 2, 3, 0, "A:Bàn", 1, 0, 5, -1, 0, 0, 0, 2, 0, 0, 1, 0,
                1, "A:Ghế", 1, 1, 2, 1, 0, 0, 0, 1, 0, 0, 2, "W:Tranh", 2, 0, -1, 3, 0, 0, 0, 1, 0, 0, 1, 0);
    }

    static void goHome() throws Exception {
        // Clearing the singleton makes getInstance build a new editor, so no editor state carries
        // over between tests.
        HouseEditor.instance = null;
        e = HouseEditor.getInstance();
        new GoHomeAction(e).perform();
        // Command 3: result 0, zone 0, tile map version 1, no players.
        receive("bbbsb", 3, 0, 0, 1, 0);
    }

    // a new start at home: a picture at (1, 2), a chair at (3, 3), two visitors
    @Before
    public void enterHome() throws Exception {
        receive("b", 13);
        goHome();
        // Command 4: wall limit 3 and the tile picture. The bytes sent while entering are then
        // discarded.
        receive("bsp", 4, 3, 0);
        sent.reset();
        // Command 5: type 0, owner 1 (the player's id), width 5, TILES, then two items given as id
        // and cell, and two visitors with pixel positions.
        receive("bbibtssbbbsbbbbiussiuss", 5, 0, 1, 5, 0, 2, 2, 1, 2, 0, 1, 3, 3, 0, 2, 2, "Lan", 36, 60, 3, "Minh", 84, 84);
    }

    @Test
    public void enteringKeepsTheTileMapAndBuildsTheHouse() throws Exception {
        assertEquals(e, Game.currentScreen);
        // Expected values per cell: 48 on walls, on void and on the picture's cell (1, 2); 39 on
        // free floor, including tile 2 at (3, 2); 38 under the chair; 21 on the door.
        assertEquals("[48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 39, 39, 48, 48, 39, 39, 38, 48, 48, 48, 21, 48, 48]", Arrays.toString(Room.collision));
        // After loading, the door cell's tile reads 0, there are three characters, and the player
        // stands at (60, 90), in column 2.
        assertEquals("0 3 60 90", Room.tiles[22] + " " + Room.characters.size() + " " + GameMidlet.player.x + " " + GameMidlet.player.y);
        receive("b", 13);
        RecordStore.deleteRecordStore("avatarTileMap");
        goHome();
        receive("bsp", 4, 3, 0);
        // Each request is a command byte, a count byte and that many ints: 20 with 0, 22 with
        // none, then 23 with the player's id 1.
        sent("bbibbbbi", 20, 1, 0, 22, 0, 23, 1, 1);
        goHome();
        // The tile map saved by command 4 is now reused, so request 22 is skipped.
        sent("bbibbi", 20, 1, 0, 23, 1, 1);
        // Command 6 loads an empty house, leaving one character and no objects.
        receive("bbbt", 6, 0, 5, 0);
        assertEquals("1 0", Room.characters.size() + " " + Room.objects.size());
    }

    @Test
    public void friendsOfAZone() throws Exception {
        receive("b", 13);
        FriendScreen.friends = null;
        // With no cached friends and the refresh flag set, the house menu has to ask the server.
        FriendScreen.needsRefresh = true;
        e.showHouseMenu(1);
        receive("bbiuiuiu", 11, 3, 2, "Lan", 3, "Minh", 4, "Hoa");
        // Command 3 with result 1 and three players: id 2 in zone 0, and ids 3 and 4 in zone 1.
        receive("bbbsbibibib", 3, 1, 0, 1, 3, 2, 0, 3, 1, 4, 1);
        sent("bbibbi", 24, 1, 0, 24, 1, 1);
        // Key 8 then key 5 sends request 20 with 1.
        keys(8, 5);
        sent("bbi", 20, 1, 1);
        receive("bbbsb", 3, 0, 0, 1, 0);
        sent("bbi", 23, 1, 4);
        // A house owned by 4 with one item, id 0 at cell (0, 0), and no visitors.
        receive("bbibtssbbbbb", 5, 1, 4, 5, 0, 1, 0, 0, 0, 0, 0);
        // The editor at once sends request 25 for that item: id 0 from (0, 0) to (1, 2), rotation
        // 0.
        sent("bbiiiiii", 25, 6, 0, 0, 0, 1, 2, 0);
        keys(12);
        // In another player's house the menu offers only the exit.
        assertEquals("null:Thoát,", menu());
        e.showHouseMenu(2);
        // No friend is in zone 2, so a message with a single OK entry is shown.
        assertEquals("Bạn không có bạn trong khu này.:OK,", menu());
    }

    @Test
    public void ownerMenuKickPasswordAndLeavingBothWays() throws Exception {
        keys(12);
        assertEquals("null:Chỉnh sửa nhà,Kick..,Đặt mật khẩu,Thoát,", menu());
        choose(1);
        assertEquals("null:Lan,Minh,", menu());
        choose(0);
        // Kicking the first visitor sends request 31 with id 2.
        sent("bbi", 31, 1, 2);
        keys(12);
        assertEquals("null:Chỉnh sửa nhà,Đặt mật khẩu,Thoát,", menu());
        final SetPasswordAction password = new SetPasswordAction(e);
        password.field.setString("abc");
        password.commandAction(password.field.okCommand, password.field);
        // Text requests carry the command byte and a UTF string, with no count byte.
        sent("bu", 32, "abc");
        receive("bu", 12, "ok");
        assertEquals("ok:OK,", menu());
        keys(12);
        choose(2);
        // Choosing exit sends 33 with no ints.
        sent("bb", 33, 0);
        e.updateHouse();
        keys(13);
        // Key 13 also leaves, this time with request 21 and one int, 0.
        sent("bbi", 21, 1, 0);
        receive("b", 13);
        assertEquals(MapScreen.getInstance(), Game.currentScreen);
        assertEquals("null 0", MapScreen.getInstance().rightCommand + " " + Room.characters.size());
    }

    @Test
    public void buyingAPicture() throws Exception {
        keys(12);
        choose(0);
        assertEquals("null:Mua đồ,Lát gạch, sơn tường,Chuyển, bán đồ,", menu());
        choose(0);
        assertEquals("null:A,W,", menu());
        choose(1, 0);
        // The cursor starts on the player's cell (2, 3); one step up and a confirm target cell (2,
        // 2).
        keys(2, 5);
        // Only the alternative price 3 is offered, because the main price is -1.
        assertEquals("Mua:3 lượng,Hủy,", menu());
        choose(0);
        // Request 26: item 2, cell (2, 2), then 1 to pay the alternative price.
        sent("bbiiii", 26, 4, 2, 2, 2, 1);
        receive("bsbbb", 9, 2, 2, 2, 0);
        // After the server's command 9, index 12 takes the picture's value 48.
        assertEquals(48, Room.collision[12]);
    }

    @Test
    public void placementRules() {
        // The picture needs a wall next to it, and (2, 3) is in the middle of the floor.
        assertEquals("Vật phẩm này phải đặt sát tường.", at(2, 3, 2));
        assertEquals("Đã có vật phẩm", at(1, 2, 2));
        assertEquals("Bạn không được đặt vật phẩm ở đây.", at(3, 3, 1));
        // The table's second cell, (3, 3), holds the chair.
        assertEquals("Bạn không được đặt vật phẩm ở đây.", at(2, 3, 0));
        // Both table cells, (1, 3) and (2, 3), are free.
        assertEquals(null, at(1, 3, 0));
    }

    @Test
    public void tilingByTheRulesThenSavedOrPutBack() throws Exception {
        new FloorWallAction(e).perform();
        sent("bb", 28, 0);
        // Command 7 with five slots; slot c has neither price.
        receive("bbuiiuiiuiiuiiuii", 7, 5, "a", 1, -1, "b", -1, 2, "c", -1, -1, "d", 1, -1, "e", 1, -1);
        // Slot c is left out, and each remaining price is shown in whichever currency is set.
        assertEquals("null:a(1 xu),b(2 lượng),d(1 xu),e(1 xu),", menu());
        choose(1);
        // With slot b, the wall at (0, 3) and the tile 2 at (3, 2) are refused, and the floor at
        // (1, 3) is accepted.
        assertEquals("Không được lát ở đây.", at(0, 3, -1));
        assertEquals("Không được lát ở đây.", at(3, 2, -1));
        assertEquals(null, at(1, 3, -1));
        // Slot 4 works the other way round: floor refused, wall accepted.
        new TileSelectAction(e, 4).perform();
        assertEquals("Không được lát ở đây.", at(1, 2, -1));
        assertEquals(null, at(0, 3, -1));
        // Each cell keeps the slot index: (1, 3) holds 1 and (0, 3) holds 4.
        assertEquals("1 4", Room.tiles[16] + " " + Room.tiles[15]);
        keys(13);
        assertEquals(29, sent.toByteArray()[0]);
        sent.reset();
        // Command 8 with result 0 asks the player to confirm the price.
        receive("bsu", 8, 0, "Giá");
        choose(1);
        // Entry 1 puts the tiles back.
        assertEquals("0 3", Room.tiles[16] + " " + Room.tiles[15]);
        // Sets the layout to restore to TILES before cell 16 is changed again.
        e.backupLayout = TILES;
        Room.tiles[16] = 1;
        receive("bsu", 8, 0, "Giá");
        choose(0);
        e.leaveHouse();
        // Entry 0 saves with request 30, and leaving then sends 33.
        sent("bbbb", 30, 0, 33, 0);
        receive("bsu", 8, 1, "Đã lưu.");
        // Command 8 with result 1 keeps the new tile.
        assertEquals(1, Room.tiles[16]);
    }

    @Test
    public void cursorStopsAtVoidThenMovingRotatingAndSelling() throws Exception {
        keys(12);
        choose(0, 2);
        keys(2, 2, 2);
        // Three steps up from row 3 stop at row 1, because row 0 is void.
        assertEquals(1, HouseEditor.getCursorY(e));
        // The cursor ends on the chair at (3, 3), and confirming opens the chair's menu.
        keys(8, 8, 8, 8, 2, 6, 5);
        assertEquals("null:Di chuyển,Xoay,Bán,", menu());
        choose(0);
        keys(2, 5);
        // Moving it one cell up sends request 25 from (3, 3) to (3, 2), rotation 0.
        sent("bbiiiiii", 25, 6, 1, 3, 3, 3, 2, 0);
        // The chair's value 38 moves to index 13, and index 18 becomes free floor again.
        assertEquals("38 39", Room.collision[13] + " " + Room.collision[18]);
        keys(5);
        choose(1);
        sent("bbiiiiii", 25, 6, 1, 3, 2, 3, 2, 1);
        keys(5);
        choose(2);
        // Selling sends request 27 with id 1 and cell (3, 2).
        sent("bbiii", 27, 3, 1, 3, 2);
        receive("bsbb", 10, 1, 3, 2);
        // Command 10 frees the cell and leaves one object, the picture.
        assertEquals("39 1", Room.collision[13] + " " + Room.objects.size());
        receive("bsbbb", 9, 1, 1, 2, 0);
        receive("bsbb", 10, 2, 1, 2);
        // With a chair added on the picture's cell, removing the picture leaves the chair's 38.
        assertEquals(38, Room.collision[11]);
        receive("bsbb", 10, 1, 1, 2);
        assertEquals(39, Room.collision[11]);
    }

    @Test
    public void walkingStopsAtWallsAndTheCameraFollows() {
        GameMidlet.player.x = 28;
        keys(4);
        // x 28 is in column 1, next to the wall in column 0, so walking left does not move the
        // player.
        assertEquals(28, GameMidlet.player.x);
        keys(6);
        e.updateHouse();
        // One step right moves 6 pixels, and after updateHouse the camera is centred on the
        // player.
        assertEquals("34 " + (34 - Game.screenWidth / 2), GameMidlet.player.x + " " + Camera.x);
    }

    @Test
    public void chatSendsAllButBlankLines() throws Exception {
        // Key 11 opens the chat panel.
        e.onKey(11);
        final ChatPanel panel = MapScreen.getInstance().panel;
        panel.field.setString("chào");
        panel.commandAction(panel.field.okCommand, panel.field);
        sent("bu", 34, "chào");
        panel.field.setString(" ");
        panel.commandAction(panel.field.okCommand, panel.field);
        // A blank line sends nothing.
        sent("");
    }
}
