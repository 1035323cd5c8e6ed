/*
 * Reads server messages from a data stream on its own thread and turns them into game state. Each
 * message is one command byte followed by a payload whose layout depends on the command. dispatch
 * decodes the payload and either writes shared statics (the player, ItemCatalog, FriendScreen,
 * Room) directly or passes the decoded values to the HouseHandler. Payloads are decoded while
 * holding the lock on Game.instance, and the first read failure ends the loop for good.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.Game;
import main.GameMidlet;

final class MessageReader implements Runnable {
    /**
     * The only source of bytes for run and dispatch, so each payload must be read exactly to its
     * end, or the next command byte is taken from the wrong place.
     */
    private final DataInputStream in;

    MessageReader(final DataInputStream in) {
        this.in = in;
    }

    public void run() {
        try {
            while (true) {
                // The wait for the next command happens outside the lock, so an idle connection
                // does not hold Game.instance; only decoding and handling run under it.
                final byte cmd = this.in.readByte();
                synchronized (Game.instance) {
                    this.dispatch(cmd);
                }
            }
        }
        catch (Exception ex) {
            // Any exception lands here once, including the end of the stream or a malformed
            // payload. The loop is over, so the waiting indicator is hidden and a lost-connection
            // message is shown.
            synchronized (Game.instance) {
                Game.hideWaiting();
                Game.showMessage("Mất kết nối với máy chủ.");
            }
        }
    }

    /**
     * Takes a command byte that the caller has already read, then reads its payload from the same
     * stream. A command value not handled below reads nothing more.
     */
    void dispatch(final int cmd) throws Exception {
        final DataInputStream in = this.in;
        // Fetched for every message, before the command is known, including messages that never
        // use it.
        final HouseHandler handler = HouseEditor.getInstance();
        if (cmd == 1) {
            GameMidlet.player.id = in.readInt();
            GameMidlet.player.name = in.readUTF();
            GameMidlet.player.houseZone = in.readByte();
        }
        else if (cmd == 2) {
            // Replaces the whole catalog rather than adding to it, so a second command 2 drops the
            // earlier templates.
            ItemCatalog.templates = new Vector();
            for (int n = in.readShort(); n > 0; --n) {
                final ItemTemplate t = new ItemTemplate();
                t.id = in.readShort();
                t.name = in.readUTF();
                t.placement = in.readByte();
                t.layer = in.readByte();
                t.price = in.readInt();
                t.altPrice = in.readInt();
                t.imageId = in.readShort();
                t.offsetX = in.readShort();
                t.offsetY = in.readShort();
                // Footprint is a byte count, then that many (dx, dy) byte pairs; for example 2, 0,
                // 0, 1, 0 gives the cells (0, 0) and (1, 0).
                for (int k = in.readByte(); k > 0; --k) {
                    t.footprint.addElement(new Point(in.readByte(), in.readByte()));
                }
                ItemCatalog.templates.addElement(t);
            }
            // The image table follows the templates: a short count, then each PNG as a
            // length-prefixed block; a picture that cannot be decoded throws and ends the reader.
            ItemCatalog.images = new ItemImage[in.readShort()];
            for (int i = 0; i < ItemCatalog.images.length; ++i) {
                final byte[] png = this.readBytes();
                ItemCatalog.images[i] = new ItemImage(Image.createImage(png, 0, png.length));
            }
        }
        else if (cmd == 3) {
            final int result = in.readByte();
            final int zone = in.readByte();
            final short version = in.readShort();
            final Vector players = new Vector();
            // Each entry carries only an id and a zone; the other Player fields stay unset.
            for (int n = in.readByte(); n > 0; --n) {
                final Player p = new Player();
                p.id = in.readInt();
                p.houseZone = in.readByte();
                players.addElement(p);
            }
            handler.onEnterResult(result, zone, version, players);
        }
        else if (cmd == 4) {
            final short wallLimit = in.readShort();
            handler.saveTileMap(this.readBytes(), wallLimit);
        }
        else if (cmd == 5) {
            final byte type = in.readByte();
            final int owner = in.readInt();
            final byte width = in.readByte();
            final short[] tiles = this.readTiles();
            final Vector items = new Vector();
            for (int m = in.readShort(); m > 0; --m) {
                // Item cells arrive as bytes and become pixels by multiplying by 24, so cell 3
                // becomes 72; arguments are evaluated left to right, which matches the wire order
                // of id, x, y, last byte.
                items.addElement(new HouseItem(in.readShort(), in.readByte() * 24, in.readByte() * 24, in.readByte()));
            }
            final Vector players = new Vector();
            for (int k = in.readByte(); k > 0; --k) {
                final Player p = new Player();
                p.id = in.readInt();
                p.name = in.readUTF();
                // Visitor positions are pixel shorts, used as read without scaling.
                p.x = in.readShort();
                p.y = in.readShort();
                players.addElement(p);
            }
            handler.loadHouse(type, owner, tiles, width, items, players);
        }
        else if (cmd == 6) {
            final byte type = in.readByte();
            final byte width = in.readByte();
            handler.onBuyHouse(type, this.readTiles(), width);
        }
        else if (cmd == 7) {
            // A byte count sizes the array; a negative count throws NegativeArraySizeException and
            // ends the reader.
            final TileOption[] slots = new TileOption[in.readByte()];
            for (int i = 0; i < slots.length; ++i) {
                slots[i] = new TileOption();
                slots[i].name = in.readUTF();
                slots[i].price = in.readInt();
                slots[i].altPrice = in.readInt();
            }
            handler.setSlots(slots);
        }
        else if (cmd == 8) {
            final short result = in.readShort();
            handler.onConfirmResult(result, in.readUTF());
        }
        else if (cmd == 9) {
            handler.addItem(new HouseItem(in.readShort(), in.readByte() * 24, in.readByte() * 24, in.readByte()));
        }
        else if (cmd == 10) {
            // Unlike commands 5 and 9, the two cell bytes are passed unscaled, and the fourth
            // field is fixed at 0 without reading anything more.
            handler.removeItem(new HouseItem(in.readShort(), in.readByte(), in.readByte(), 0));
        }
        else if (cmd == 11) {
            FriendScreen.friends = new Vector();
            for (int n = in.readByte(); n > 0; --n) {
                final Player p = new Player();
                p.id = in.readInt();
                p.name = in.readUTF();
                FriendScreen.friends.addElement(p);
            }
            // The pending request 2 is cleared before the neighbourhood is shown, so a later
            // friend list alone does not open it again.
            if (FriendScreen.pendingAction == 2) {
                FriendScreen.pendingAction = -1;
                handler.showNeighborhood();
            }
        }
        else if (cmd == 12) {
            Game.hideWaiting();
            Game.showMessage(in.readUTF());
        }
        else if (cmd == 13) {
            // Empties the room and returns to the map screen with no right command; this command
            // has no payload.
            Room.tiles = new short[0];
            Room.width = 0;
            Room.characters.removeAllElements();
            Room.objects.removeAllElements();
            MapScreen.getInstance().rightCommand = null;
            MapScreen.getInstance().show();
            Game.hideWaiting();
        }
    }

    private byte[] readBytes() throws Exception {
        // Length-prefixed block: readFully waits for exactly that many bytes or throws
        // EOFException, and a negative length throws before anything is read.
        final byte[] data = new byte[this.in.readInt()];
        this.in.readFully(data);
        return data;
    }

    private short[] readTiles() throws Exception {
        // A short count, then that many shorts; for example 2, 6, 3 gives {6, 3}.
        final short[] tiles = new short[this.in.readShort()];
        for (int i = 0; i < tiles.length; ++i) {
            tiles[i] = this.in.readShort();
        }
        return tiles;
    }
}
