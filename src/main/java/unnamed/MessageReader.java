package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.Game;
import main.GameMidlet;

final class MessageReader implements Runnable {
    private final DataInputStream in;

    MessageReader(final DataInputStream in) {
        this.in = in;
    }

    public void run() {
        try {
            while (true) {
                final byte cmd = this.in.readByte();
                synchronized (Game.instance) {
                    this.dispatch(cmd);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            synchronized (Game.instance) {
                Game.hideWaiting();
                Game.showMessage("Mất kết nối với máy chủ.");
            }
        }
    }

    void dispatch(final int cmd) throws Exception {
        final HouseHandler handler = HouseEditor.getInstance();
        if (cmd == 1) {
            GameMidlet.player.id = this.in.readInt();
            GameMidlet.player.name = this.in.readUTF();
            GameMidlet.player.houseZone = this.in.readByte();
        }
        else if (cmd == 2) {
            ItemCatalog.templates = new Vector();
            for (int n = this.in.readShort(); n > 0; --n) {
                final ItemTemplate t = new ItemTemplate();
                t.id = this.in.readShort();
                t.name = this.in.readUTF();
                t.placement = this.in.readByte();
                t.layer = this.in.readByte();
                t.price = this.in.readInt();
                t.altPrice = this.in.readInt();
                t.imageId = this.in.readShort();
                t.offsetX = this.in.readShort();
                t.offsetY = this.in.readShort();
                for (int k = this.in.readByte(); k > 0; --k) {
                    t.footprint.addElement(new Point(this.in.readByte(), this.in.readByte()));
                }
                ItemCatalog.templates.addElement(t);
            }
            ItemCatalog.images = new ItemImage[this.in.readShort()];
            for (int i = 0; i < ItemCatalog.images.length; ++i) {
                final byte[] png = this.readBytes();
                ItemCatalog.images[i] = new ItemImage(Image.createImage(png, 0, png.length));
            }
        }
        else if (cmd == 3) {
            final int b = this.in.readByte();
            final int zone = this.in.readByte();
            final short version = this.in.readShort();
            final Vector players = new Vector();
            for (int n = this.in.readByte(); n > 0; --n) {
                final Player p = new Player();
                p.id = this.in.readInt();
                p.houseZone = this.in.readByte();
                players.addElement(p);
            }
            handler.onEnterResult(b, zone, version, players);
        }
        else if (cmd == 4) {
            final short wallLimit = this.in.readShort();
            handler.saveTileMap(this.readBytes(), wallLimit);
        }
        else if (cmd == 5) {
            final byte type = this.in.readByte();
            final int owner = this.in.readInt();
            final byte width = this.in.readByte();
            final short[] tiles = this.readTiles();
            final Vector items = new Vector();
            for (int m = this.in.readShort(); m > 0; --m) {
                items.addElement(new HouseItem(this.in.readShort(), this.in.readByte() * 24, this.in.readByte() * 24, this.in.readByte()));
            }
            final Vector players = new Vector();
            for (int k = this.in.readByte(); k > 0; --k) {
                final Player p = new Player();
                p.id = this.in.readInt();
                p.name = this.in.readUTF();
                p.x = this.in.readShort();
                p.y = this.in.readShort();
                players.addElement(p);
            }
            handler.loadHouse(type, owner, tiles, width, items, players);
        }
        else if (cmd == 6) {
            final byte type = this.in.readByte();
            final byte width = this.in.readByte();
            handler.onBuyHouse(type, this.readTiles(), width);
        }
        else if (cmd == 7) {
            final TileOption[] slots = new TileOption[this.in.readByte()];
            for (int i = 0; i < slots.length; ++i) {
                slots[i] = new TileOption();
                slots[i].name = this.in.readUTF();
                slots[i].price = this.in.readInt();
                slots[i].altPrice = this.in.readInt();
            }
            handler.setSlots(slots);
        }
        else if (cmd == 8) {
            final short n = this.in.readShort();
            handler.onConfirmResult(n, this.in.readUTF());
        }
        else if (cmd == 9) {
            handler.addItem(new HouseItem(this.in.readShort(), this.in.readByte() * 24, this.in.readByte() * 24, this.in.readByte()));
        }
        else if (cmd == 10) {
            handler.removeItem(new HouseItem(this.in.readShort(), this.in.readByte(), this.in.readByte(), 0));
        }
        else if (cmd == 11) {
            FriendScreen.friends = new Vector();
            for (int n = this.in.readByte(); n > 0; --n) {
                final Player p = new Player();
                p.id = this.in.readInt();
                p.name = this.in.readUTF();
                FriendScreen.friends.addElement(p);
            }
            if (FriendScreen.pendingAction == 2) {
                FriendScreen.pendingAction = -1;
                handler.showNeighborhood();
            }
        }
        else if (cmd == 12) {
            Game.hideWaiting();
            Game.showMessage(this.in.readUTF());
        }
        else if (cmd == 13) {
            Room.tiles = new short[0];
            Room.width = 0;
            Room.height = 0;
            Room.characters.removeAllElements();
            Room.objects.removeAllElements();
            MapScreen.getInstance().rightCommand = null;
            MapScreen.getInstance().show();
            Game.hideWaiting();
        }
    }

    private byte[] readBytes() throws Exception {
        final byte[] data = new byte[this.in.readInt()];
        this.in.readFully(data);
        return data;
    }

    private short[] readTiles() throws Exception {
        final short[] tiles = new short[this.in.readShort()];
        for (int i = 0; i < tiles.length; ++i) {
            tiles[i] = this.in.readShort();
        }
        return tiles;
    }
}
