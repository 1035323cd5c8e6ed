/*
 * Runs the player's house screen: loading a house layout from server data, letting the owner move
 * the cursor over its grid, lay floor and wall tiles and place, move or sell furniture, and
 * managing entry, visitors and leaving. A layout arrives in loadHouse (or onBuyHouse), which fills
 * Room.tiles and derives Room.collision from it: cells below wallTileLimit become free floor (39)
 * and the rest become wall (48). Furniture then overwrites the collision codes of its footprint
 * through markFootprint, and restoreFloor resets them to 39. Edit state (editMode, previewing,
 * selectedIndex, selectedItemType, viewMode, slots) is set by the many static accessors that the
 * Command actions call. handleInput, paintHouse and applyTile read that state each frame. The tile
 * map image and wallTileLimit are cached in record storage by saveTileMap and read back by
 * loadTileMap when onEnterResult finds the server version matching.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;
import main.GameMidlet;

/**
 * Screen for a house interior and its editing modes; getInstance keeps one shared instance in the
 * static field instance, created on first call.
 */
public final class HouseEditor extends Screen implements HouseHandler {
    public static HouseEditor getInstance() {
        if (instance == null) {
            instance = new HouseEditor();
        }
        return instance;
    }

    /**
     * Split point of tile values: tiles with a value below it are floor cells and get collision
     * 39, tiles at or above it are wall cells. Set from the stored or downloaded tile map.
     */
    private static short wallTileLimit = 0;
    public static HouseEditor instance;
    private Command placeCommand;
    private Command doneCommand;
    Command menuCommand;
    private int cursorX;
    private int cursorY;
    private int selectedItemType;
    /**
     * Furniture in the current house, in the same order that selectedIndex and showItemMenu
     * indices refer to.
     */
    private Vector placedItems;
    private byte houseType;
    private int ownerId;
    /**
     * Tile map image plus its version; it must exist before saveTileMap runs, which onEnterResult
     * ensures.
     */
    private TileMapData tileMap;
    /**
     * Tile options for floor and wall painting, indexed by tile value. Non-null only while the
     * tile picker is active; resetState clears it, and leaveHouse refuses to leave while it is
     * set.
     */
    private TileOption[] slots;
    /**
     * Pixel position where the player appears, computed in loadHouse from the door tiles on the
     * bottom row.
     */
    private Point spawnPoint;
    private Point selectedPoint;
    private int viewMode;
    /**
     * Index into placedItems of the item being moved, or -1 when none; while set, the item follows
     * the cursor.
     */
    private int selectedIndex;
    /**
     * True while an item chosen for purchase is drawn at the cursor before being placed.
     */
    private boolean previewing;
    private boolean editMode;
    private Image handImage;
    private int[] colors;
    private int animFrame;
    /**
     * Copy of Room.tiles taken when the tile picker opens; onConfirmResult puts it back when the
     * server answers with code 2.
     */
    short[] backupLayout;
    
    public HouseEditor() {
        selectedItemType = -1;
        houseType = -1;
        viewMode = -1;
        selectedIndex = -1;
        previewing = false;
        editMode = false;
        // Colour index 0 outlines candidate cells; colour index 1 outlines the cursor cell in
        // drawTileBorder.
        colors = new int[]{1688583, 14744065};
        animFrame = 0;
        new Command("Chọn", new HouseSelectAction(this));
        placeCommand = new Command("Đặt", new PlaceTileAction(this));
        doneCommand = new Command("Xong", new FinishTilesAction(this));
        menuCommand = new Command("Menu", new HouseMenuAction(this));
        // Starts with the normal walking commands; the edit and tile modes swap these, and
        // resetState restores them.
        leftCommand = menuCommand;
        centerCommand = MapScreen.getInstance().mainCommand;
        // The hand cursor image comes from the effect pack, which is opened and closed around the
        // single lookup.
        ResourcePack.open("/effect.av");
        this.handImage = ResourcePack.getImage("hand");
        ResourcePack.close();
    }
    
    /**
     * Puts the player back into the room at the spawn point in state 0 and centres the camera
     * there; edit modes remove the player from the room, so this undoes that.
     */
    private void teleportToSpawn() {
        Room.addCharacter(GameMidlet.player);
        GameMidlet.player.x = this.spawnPoint.x;
        GameMidlet.player.y = this.spawnPoint.y;
        GameMidlet.player.state = 0;
        Camera.centerOn(this.spawnPoint.x, this.spawnPoint.y);
    }
    
    /**
     * Owner-only entries appear when ownerId equals the player's id. Exit is offered to everyone.
     */
    protected final void showOwnerMenu() {
        final Vector v = new Vector();
        if (this.ownerId == GameMidlet.player.id) {
            v.addElement(new Command("Chỉnh sửa nhà", new EditHouseAction(this)));
            int n = 0;
            // Counts every Player in the room, the owner included, so "Kick" appears only when at
            // least two visitors are present (count above 2).
            for (int i = 0; i < Room.characters.size(); ++i) {
                if (Room.characters.elementAt(i) instanceof Player) {
                    ++n;
                }
            }
            if (n > 2) {
                v.addElement(new Command("Kick..", new KickMenuAction(this)));
            }
            v.addElement(new Command("Đặt mật khẩu", new SetPasswordAction(this)));
        }
        v.addElement(new Command("Thoát", new ExitHouseAction(this)));
        Game.menu.show(v, 0);
    }
    
    protected final void showBuildMenu() {
        final Vector v = new Vector();
        v.addElement(new Command("Mua đồ", new BuyItemsAction(this)));
        v.addElement(new Command("Lát gạch, sơn tường", new FloorWallAction(this)));
        // Moving or selling is only offered once at least one item has been placed.
        if (this.placedItems.size() > 0) {
            v.addElement(new Command("Chuyển, bán đồ", new MoveSellAction(this)));
        }
        Game.menu.show(v, 2);
    }
    
    /**
     * Converts the player's pixel position into the cursor cell, for example (100, 130) / 24 gives
     * cell (4, 5). The player is then removed from the room so that only the cursor is drawn.
     */
    private void prepareCursor() {
        KeyState.clear();
        this.cursorX = GameMidlet.player.x / 24;
        this.cursorY = GameMidlet.player.y / 24;
        Room.removeCharacter(GameMidlet.player);
    }

    /**
     * Finds the first placed item whose pixel position falls in the cursor cell and opens its
     * move, rotate and sell menu next to that cell.
     */
    protected final void showItemMenu() {
        int itemIndex = -1;
        for (int i = 0; i < this.placedItems.size(); ++i) {
            final HouseItem item = (HouseItem)this.placedItems.elementAt(i);
            if (item.x / 24 == this.cursorX && item.y / 24 == this.cursorY) {
                itemIndex = i;
                break;
            }
        }
        if (itemIndex == -1) {
            Game.showMessage("Không có vật phẩm ở đây.");
            return;
        }
        final HouseItem item = (HouseItem)this.placedItems.elementAt(itemIndex);
        final Vector v = new Vector();
        v.addElement(new Command("Di chuyển", new MoveItemAction(this, itemIndex, item)));
        v.addElement(new Command("Xoay", new RotateItemAction(this, item)));
        v.addElement(new Command("Bán", new SellItemAction(this, item)));
        Game.menu.show(v, 2);
        // Centres the menu horizontally on the cursor cell (cell left edge plus 12, minus half the
        // menu width) and lifts it 12 px above the cell top, converted to screen space by
        // subtracting the camera.
        Game.menu.setPosition(this.cursorX * 24 - Camera.x - Game.menu.width / 2 + 12, this.cursorY * 24 - Camera.y - Game.menu.height - 12);
    }
    
    /**
     * Lists every other Player in the room as a kick target; the local player is skipped by id.
     */
    protected final void showVisitorList() {
        final Vector v = new Vector();
        for (int i = 0; i < Room.characters.size(); ++i) {
            final Actor actor = (Actor)Room.characters.elementAt(i);
            if (actor instanceof Player && actor.id != GameMidlet.player.id) {
                v.addElement(new Command(actor.name, new KickVisitorAction(this, actor)));
            }
        }
        Game.menu.show(v, 0);
    }
    
    public static void resetChatField() {
        MapScreen.getInstance().panel.field.reset();
    }
    
    protected final void leaveHouse() {
        // Leaving is ignored while the tile picker holds slots, so an unfinished tile edit cannot
        // be abandoned this way.
        if (this.slots == null) {
            KeyState.clear();
            Service.getInstance().leaveHouse();
            Game.showWaiting();
        }
    }
    
    /**
     * Enters tile painting mode. The layout is backed up element by element so that a rejected
     * purchase can restore it, and the soft keys are switched to place, finish and choose-tile.
     */
    private void showTilePicker() {
        this.prepareCursor();
        this.backupLayout = new short[Room.tiles.length];
        for (int i = 0; i < Room.tiles.length; ++i) {
            this.backupLayout[i] = Room.tiles[i];
        }
        this.previewing = false;
        this.centerCommand = this.placeCommand;
        this.rightCommand = this.doneCommand;
        this.leftCommand = new Command("Chọn gạch", new ChooseTileAction(this));
        final Vector v = new Vector();
        // Only slots with a price or an alternative price other than -1 are offered; each label
        // shows the name followed by the formatted price in brackets. No menu opens when none
        // qualify.
        for (int j = 0; j < this.slots.length; ++j) {
            if (this.slots[j].price != -1 || this.slots[j].altPrice != -1) {
                final String label = this.slots[j].name + "(" + Game.formatPrice(this.slots[j].price, this.slots[j].altPrice, true) + ")";
                v.addElement(new TileMenuItem(this, label, new TileSelectAction(this, j), j));
            }
        }
        if (v.size() > 0) {
            Game.menu.show(v, Game.screenWidth, Game.screenHeight - 50, 27, 27);
        }
    }
    
    /**
     * Leaves every edit mode. The selection, slots and preview flags are cleared and the walking
     * commands restored. The player is re-added at the spawn point only if an edit mode had
     * removed them from the room.
     */
    private void resetState() {
        this.selectedIndex = -1;
        this.selectedItemType = -1;
        this.editMode = false;
        this.previewing = false;
        this.slots = null;
        this.centerCommand = MapScreen.getInstance().mainCommand;
        this.leftCommand = this.menuCommand;
        this.rightCommand = null;
        if (Room.findCharacter(GameMidlet.player.id) == null) {
            this.teleportToSpawn();
        }
    }
    
    /**
     * Returns true when the item may NOT go at the cursor, after showing the reason; false means
     * placement is allowed (tryPlaceItemMenu relies on this).
     */
    private boolean canPlaceItem(final ItemTemplate template) {
        // Placement type 2 items hang on a wall: the cursor cell must be floor with a wall tile
        // directly above it, and no other item of the same type may already be in that cell. The
        // item being moved (selectedIndex) is excluded from that check.
        if (template.placement == 2) {
            String s = "";
            for (int i = 0; i < this.placedItems.size(); ++i) {
                final HouseItem item = (HouseItem)this.placedItems.elementAt(i);
                if (i != this.selectedIndex && item.typeId == template.id && this.cursorX == item.x / 24 && this.cursorY == item.y / 24) {
                    s = "Đã có vật phẩm";
                    break;
                }
            }
            if (s.equals("")) {
                if (template.placement == 2) {
                    // Index of the cell one row above the cursor; for example, with width 10 and
                    // cursor (3, 4) it is 33, while the cursor cell is 43.
                    final int n = (this.cursorY - 1) * Room.width + this.cursorX;
                    if (Room.tiles[n] < getWallTileLimit() || Room.tiles[this.cursorY * Room.width + this.cursorX] >= getWallTileLimit()) {
                        s = "Vật phẩm này phải đặt sát tường.";
                    }
                }
            }
            if (!s.equals("")) {
                Game.showMessage(s);
                return true;
            }
        }
        else {
            // Other items need the cursor cell and every footprint offset cell to still carry the
            // free floor code 39, so cells covered by walls or other furniture reject the
            // placement.
            if (Room.collision[this.cursorY * Room.width + this.cursorX] != 39) {
                Game.showMessage("Bạn không được đặt vật phẩm ở đây.");
                return true;
            }
            for (int i = 0; i < template.footprint.size(); ++i) {
                final Point offset = (Point)template.footprint.elementAt(i);
                if (Room.collision[(this.cursorY + offset.y) * Room.width + (this.cursorX + offset.x)] != 39) {
                    Game.showMessage("Bạn không được đặt vật phẩm ở đây.");
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Adds an item to both placedItems and the room's drawable objects, claims its footprint in
     * the collision grid and re-sorts the objects for drawing order.
     */
    public final void addItem(final HouseItem item) {
        // An item sitting right below a wall gets one extra pixel of y; its cell (y / 24) stays
        // the same for positions on a cell boundary.
        if (isAgainstWall(item)) {
            ++item.y;
        }
        this.placedItems.addElement(item);
        Room.objects.addElement(item);
        markFootprint(item);
        Room.sortByDepth(Room.objects);
    }
    
    /**
     * Paints the selected tile onto the cursor cell, provided the cell's current tile is a priced
     * slot and both tiles are on the same side of wallTileLimit: floor replaces floor and wall
     * replaces wall. With a limit of 10, tile 3 over tile 5 is accepted but tile 3 over tile 12 is
     * refused with a message.
     */
    protected final void applyTile() {
        if (this.selectedItemType == -1) {
            return;
        }
        final int n = this.cursorY * Room.width + this.cursorX;
        if (this.slots[Room.tiles[n]].altPrice != -1 || this.slots[Room.tiles[n]].price != -1) {
            if ((this.selectedItemType >= getWallTileLimit() || Room.tiles[n] < getWallTileLimit()) && (this.selectedItemType < getWallTileLimit() || Room.tiles[n] >= getWallTileLimit())) {
                Room.tiles[n] = (short)this.selectedItemType;
                return;
            }
        }
        Game.showMessage("Không được lát ở đây.");
    }
    
    /**
     * Outside edit mode the player walks normally. In edit mode one key per call moves the cursor,
     * checked in the order up, left, right, down, and each result is clamped to the room.
     */
    public final void handleInput() {
        if (!this.editMode) {
            GameMidlet.player.processInput();
        }
        else {
            boolean b = false;
            if (Game.isKeyPressed(2)) {
                // Moves only when the target cell is inside the room and neither the reserved tile
                // nor empty (see isFreeTile). Despite the method's name, a true result blocks the
                // move.
                if (!isFreeTile(this.cursorX, this.cursorY - 1)) {
                    --this.cursorY;
                }
                if (this.cursorY < 0) {
                    this.cursorY = 0;
                }
                b = true;
            }
            else if (Game.isKeyPressed(4)) {
                if (!isFreeTile(this.cursorX - 1, this.cursorY)) {
                    --this.cursorX;
                }
                if (this.cursorX < 0) {
                    this.cursorX = 0;
                }
                // The hidden player's facing is still updated so that it matches the last
                // horizontal move when the player is restored.
                GameMidlet.player.direction = Actor.FACING_LEFT;
                b = true;
            }
            else if (Game.isKeyPressed(6)) {
                if (!isFreeTile(this.cursorX + 1, this.cursorY)) {
                    ++this.cursorX;
                }
                if (this.cursorX >= Room.width) {
                    this.cursorX = Room.width - 1;
                }
                GameMidlet.player.direction = 0;
                b = true;
            }
            else if (Game.isKeyPressed(8)) {
                if (!isFreeTile(this.cursorX, this.cursorY + 1)) {
                    ++this.cursorY;
                }
                if (this.cursorY >= Room.height) {
                    this.cursorY = Room.height - 1;
                }
                b = true;
            }
            // After a move, the player's position is set to the centre of the new cell (cell times
            // 24 plus 12). An item being moved is snapped to the cell's top-left corner and the
            // objects are re-sorted by depth.
            if (b) {
                GameMidlet.player.x = this.cursorX * 24 + 12;
                GameMidlet.player.y = this.cursorY * 24 + 12;
                if (this.selectedIndex != -1 && this.placedItems.size() > 0) {
                    final HouseItem item = (HouseItem)this.placedItems.elementAt(this.selectedIndex);
                    item.x = this.cursorX * 24;
                    item.y = this.cursorY * 24;
                    Room.sortByDepth(Room.objects);
                }
            }
        }
        super.handleInput();
    }
    
    // true when the tile is outside the room, the tile set's reserved last-but-one tile or empty; the cursor does not move onto it
    private static boolean isFreeTile(final int x, final int y) {
        if (x >= 0 && x < Room.width && y >= 0 && y < Room.height && Room.tiles[y * Room.width + x] != Room.tileSet.count - 2 && Room.tiles[y * Room.width + x] != -1) {
            return false;
        }
        return true;
    }
    
    /**
     * Offers the room exit on the right soft key only in plain walking mode, when no other right
     * command is set and the map screen currently has one.
     */
    public final void updateHouse() {
        MapScreen.getInstance().updateHouse();
        if (!this.editMode && !this.previewing && this.rightCommand == null && MapScreen.getInstance().rightCommand != null) {
            this.rightCommand = Room.exitCommand;
        }
    }
    
    public final void paint(final Graphics graphics) {
        this.paintHouse(graphics);
        super.paint(graphics);
    }
    
    /**
     * Draws the back map layer, the edit overlays, the front layer, then the preview item, the
     * hand cursor and the tile caption. The overlays are drawn only in edit mode while no menu is
     * open.
     */
    public final void paintHouse(final Graphics graphics) {
        Game.mapView.paintBack(graphics);
        if (this.editMode && !Game.menu.isShowing) {
            // While previewing or moving an item, the cells where it could go are outlined: for
            // wall items these are floor cells whose upper neighbour is wall, and for other items
            // every free cell except the cursor cell.
            if (this.previewing || this.selectedIndex != -1) {
                if (this.selectedItemType != -1) {
                    if (((ItemTemplate)ItemCatalog.templates.elementAt(this.selectedItemType)).placement == 2) {
                        for (int i = 0; i < Room.tiles.length; ++i) {
                            // Each outline is 20 px and offset by 2 px, so it sits inside a 24 px
                            // cell without touching the cursor border.
                            if (i > 0 && Room.tiles[i] < getWallTileLimit() && Room.tiles[i - Room.width] >= getWallTileLimit()) {
                                this.drawTileBorder(graphics, 2 + i % Room.width * 24, 2 + i / Room.width * 24, 0, 20);
                            }
                        }
                    }
                    else {
                        for (int i = 0; i < Room.collision.length; ++i) {
                            if (Room.collision[i] == 39 && (i % Room.width != this.cursorX || i / Room.width != this.cursorY)) {
                                this.drawTileBorder(graphics, 2 + i % Room.width * 24, 2 + i / Room.width * 24, 0, 20);
                            }
                        }
                    }
                }
            }
            else if (this.selectedItemType != -1) {
                for (int i = 0; i < Room.collision.length; ++i) {
                    if (this.viewMode == 0 && Room.tiles[i] >= getWallTileLimit() && Room.tiles[i] < this.slots.length && (this.slots[Room.tiles[i]].altPrice != -1 || this.slots[Room.tiles[i]].price != -1) || (this.viewMode == 1 && Room.tiles[i] < getWallTileLimit())) {
                        this.drawTileBorder(graphics, 2 + i % Room.width * 24, 2 + i / Room.width * 24, 0, 20);
                    }
                }
                Room.tileSet.drawTile(this.selectedItemType, this.cursorX * 24, this.cursorY * 24, 0, 0, graphics);
            }
            this.drawTileBorder(graphics, this.cursorX * 24, this.cursorY * 24, 1, 24);
        }
        Game.mapView.paintFront(graphics);
        if (this.editMode) {
            if (this.previewing && this.selectedItemType != -1) {
                final ItemTemplate template = (ItemTemplate)ItemCatalog.templates.elementAt(this.selectedItemType);
                // The preview image is positioned at the cursor cell plus the template's own pixel
                // offsets.
                ItemCatalog.images[template.imageId].draw(graphics, this.cursorX * 24 + template.offsetX, this.cursorY * 24 + template.offsetY, 0);
            }
            if (!Game.menu.isShowing) {
                // Anchor 33 is the MIDP HCENTER | BOTTOM pair, so the hand sits centred on the
                // cell with its bottom at animFrame pixels below the cell top.
                graphics.drawImage(this.handImage, this.cursorX * 24 + 12, this.cursorY * 24 + this.animFrame, 33);
            }
            if (this.viewMode != -1) {
                // While a tile view mode is active, the selected slot's name and price are written
                // 40 px above the cursor cell.
                Fonts.textFont.drawString(graphics, this.slots[this.selectedItemType].name + "(" + Game.formatPrice(this.slots[this.selectedItemType].price, this.slots[this.selectedItemType].altPrice, true) + ")", this.cursorX * 24 + 12, this.cursorY * 24 - 40, 2);
            }
            // animFrame cycles 0 to 5 and back to 0, one step per paint, so the hand bobs over six
            // frames.
            ++this.animFrame;
            if (this.animFrame > 5) {
                this.animFrame = 0;
            }
        }
    }
    
    /**
     * Outlines a square of n4 pixels at (n, n2) using colour n3; drawRect adds one pixel to the
     * given size, hence n4 - 1.
     */
    private void drawTileBorder(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        graphics.setColor(this.colors[n3]);
        graphics.drawRect(n, n2, n4 - 1, n4 - 1);
    }
    
    /**
     * A purchased house starts with the player as owner and no items or visitors. Effects are
     * cleared only when a house had already been loaded.
     */
    public final void onBuyHouse(final byte b, final short[] array, final byte b2) {
        System.out.println("ON BUY HOUSE");
        if (this.houseType != -1) {
            Effects.clear();
        }
        this.houseType = b;
        this.loadHouse(this.houseType, GameMidlet.player.id, array, b2, new Vector(), new Vector());
    }
    
    /**
     * Rebuilds the room from a flat tile array of width b. The height is the array length divided
     * by b, so a 60-tile array of width 10 gives 6 rows. Each cell's collision comes from its
     * tile, door tiles on the bottom row are turned into the exit, and items without a position
     * are given one. The player, follower, camera, visitors and furniture are then set up.
     */
    public final void loadHouse(final byte houseType, final int ownerId, final short[] tiles, final byte b, final Vector placedItems, final Vector vector) {
        this.houseType = houseType;
        this.ownerId = ownerId;
        this.placedItems = placedItems;
        Room.width = b;
        Room.height = (short)(tiles.length / b);
        Room.tiles = tiles;
        Game.mapView.loadTheme(68 + this.houseType);
        Room.focusId = -1;
        int min = -1;
        int n = 0;
        for (int i = 0; i < b; ++i) {
            for (int j = 0; j < Room.height; ++j) {
                if (Room.tiles[j * b + i] < getWallTileLimit()) {
                    Room.collision[j * b + i] = 39;
                }
                else {
                    Room.collision[j * b + i] = 48;
                }
            }
            // A bottom-row tile equal to the last tile row of the tile map image marks a door: it
            // is drawn as the tile above it and gets collision 21. For example, with a 240 px
            // image, tile 9 is a door.
            if (Room.tiles[(Room.height - 1) * b + i] == this.tileMap.image.getHeight() / 24 - 1) {
                Room.tiles[(Room.height - 1) * b + i] = Room.tiles[(Room.height - 2) * b + i];
                Room.collision[(Room.height - 1) * b + i] = 21;
                ++n;
                if (min == -1) {
                    min = i * 24;
                }
            }
        }
        // The spawn point is centred horizontally over the run of door cells and lies 30 px above
        // the room's bottom edge. For example, doors starting at x = 96 over 2 cells give x = 120.
        // With no door cells, min stays -1.
        this.spawnPoint = new Point(min + n * 24 / 2, Room.height * 24 - 30);
        GameMidlet.player.x = this.spawnPoint.x;
        GameMidlet.player.y = this.spawnPoint.y;
        final Follower follower = Room.findFollower(GameMidlet.player.id);
        if (follower != null) {
            follower.setPosition(GameMidlet.player.x, GameMidlet.player.y);
            follower.stop();
        }
        Camera.setBackground(70 + this.houseType);
        Room.tileSet = new TileSet(this.tileMap.image, 24, 24);
        // Visitors get their destination set to their current position so they do not walk on
        // arrival; the local player is not added from this list.
        for (int k = 0; k < vector.size(); ++k) {
            final Player player = (Player)vector.elementAt(k);
            player.destX = player.x;
            player.destY = player.y;
            if (player.id != GameMidlet.player.id) {
                Room.addCharacter(player);
            }
        }
        int n2 = 0;
        int n3 = 0;
        for (int l = 0; l < this.placedItems.size(); ++l) {
            final HouseItem item = (HouseItem)this.placedItems.elementAt(l);
            // An item at (0, 0) is treated as unplaced. It goes to the first free floor cell in
            // row-major order, and the new cell is reported to the server. When no free cell
            // exists, it takes the last position assigned in this loop, or (0, 0) if none was
            // assigned.
            if (item.x == 0 && item.y == 0) {
                boolean b2 = false;
                for (int n4 = 0; n4 < Room.tiles.length; ++n4) {
                    if (Room.collision[n4] == 39) {
                        item.x = n4 % Room.width * 24;
                        item.y = n4 / Room.width * 24;
                        n2 = item.x;
                        n3 = item.y;
                        b2 = true;
                        // Marking the footprint right away keeps the next unplaced item from
                        // choosing the same cell.
                        markFootprint(item);
                        Service.getInstance().moveItem(item.typeId, 0, 0, item.x / 24, item.y / 24, item.rotation);
                        break;
                    }
                }
                if (!b2) {
                    item.x = n2;
                    item.y = n3;
                    Service.getInstance().moveItem(item.typeId, 0, 0, item.x / 24, item.y / 24, item.rotation);
                }
            }
            if (isAgainstWall(item)) {
                ++item.y;
            }
        }
        // The room is prepared before the items are added to Room.objects, and the footprints are
        // marked again afterwards.
        MapScreen.getInstance().prepareRoom();
        for (int n5 = 0; n5 < this.placedItems.size(); ++n5) {
            final HouseItem item = (HouseItem)this.placedItems.elementAt(n5);
            Room.objects.addElement(item);
            markFootprint(item);
        }
        Room.sortByDepth(Room.objects);
        this.show();
        Game.hideWaiting();
    }
    
    /**
     * True for a non-wall item whose cell is floor while the cell above it is wall.
     */
    private static boolean isAgainstWall(final HouseItem item) {
        if (ItemCatalog.getTemplate(item.typeId).placement != 2) {
            final int n = (item.y / 24 - 1) * Room.width + item.x / 24;
            if (Room.tiles[n] >= getWallTileLimit() && Room.tiles[item.y / 24 * Room.width + item.x / 24] < getWallTileLimit()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reads the cached tile map record: a short version, a short wallTileLimit, and the remaining
     * bytes as the image. It returns null when no record exists; a read error is only printed,
     * leaving a partly filled tileMap.
     */
    private TileMapData loadTileMap() {
        System.out.println("load tile map");
        final byte[] b = RecordStorage.load("avatarTileMap");
        if (b == null) {
            return null;
        }
        final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(b));
        this.tileMap = new TileMapData();
        try {
            this.tileMap.version = dataInputStream.readShort();
            wallTileLimit = dataInputStream.readShort();
            final byte[] array = new byte[dataInputStream.available()];
            dataInputStream.read(array);
            this.tileMap.image = Image.createImage(array, 0, array.length);
            dataInputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.tileMap;
    }
    
    /**
     * Stores a downloaded tile map in the same layout that loadTileMap reads. It keeps the version
     * already held in tileMap and updates wallTileLimit and the image in memory. A house request
     * saved in MapScreen.pendingRequestId is then sent and cleared; otherwise the waiting
     * indicator is hidden.
     */
    public final void saveTileMap(final byte[] array, final int n) {
        System.out.println("save tile map");
        wallTileLimit = (short)n;
        this.tileMap.image = Image.createImage(array, 0, array.length);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeShort(this.tileMap.version);
            dataOutputStream.writeShort(n);
            dataOutputStream.write(array);
            RecordStorage.save("avatarTileMap", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (MapScreen.pendingRequestId != -1) {
            Service.getInstance().requestHouse(MapScreen.pendingRequestId);
            MapScreen.pendingRequestId = -1;
        }
        else {
            Game.hideWaiting();
        }
    }
    
    /**
     * Code 0 asks the player to confirm with yes/no actions. Any other code shows the message and
     * ends tile editing; code 2 also swaps the backed-up layout back into Room.tiles. The player
     * returns to the spawn point and the main command is restored.
     */
    public final void onConfirmResult(final short n, final String s) {
        Game.hideWaiting();
        if (n == 0) {
            final Vector v = new Vector();
            v.addElement(new Command("Có", new ConfirmYesAction(this)));
            v.addElement(new Command("Không", new ConfirmNoAction(this)));
            Game.showDialog(s, v);
            return;
        }
        Game.showMessage(s);
        if (n == 2) {
            Room.tiles = this.backupLayout;
        }
        this.backupLayout = null;
        Effects.clear();
        GameMidlet.player.x = this.spawnPoint.x;
        GameMidlet.player.y = this.spawnPoint.y;
        this.centerCommand = MapScreen.getInstance().mainCommand;
        Camera.setBackground(70 + this.houseType);
    }
    
    /**
     * Server reply with the tile options: they are stored before showTilePicker reads them.
     */
    public final void setSlots(final TileOption[] slots) {
        this.slots = slots;
        this.showTilePicker();
        Game.hideWaiting();
    }
    
    /**
     * Resets the item's footprint to free floor (39), but only when exactly one placed item
     * occupies its cell; if another item shares the cell, its claim on those cells is kept.
     */
    private void restoreFloor(final HouseItem item) {
        int n = 0;
        for (int i = 0; i < this.placedItems.size(); ++i) {
            final HouseItem other = (HouseItem)this.placedItems.elementAt(i);
            if (other.x / 24 == item.x / 24 && other.y / 24 == item.y / 24) {
                ++n;
            }
        }
        if (n != 1) {
            return;
        }
        final ItemTemplate template = ItemCatalog.getTemplate(item.typeId);
        for (int j = 0; j < template.footprint.size(); ++j) {
            final Point offset = (Point)template.footprint.elementAt(j);
            Room.collision[(item.y / 24 + offset.y) * Room.width + (item.x / 24 + offset.x)] = 39;
        }
    }
    
    /**
     * Here the item's x and y are cell indices and are compared with each candidate's pixel
     * position divided by 24, together with the type id. The first match has its footprint freed
     * and is removed from both object lists.
     */
    public final void removeItem(final HouseItem item) {
        HouseItem found = null;
        int i = 0;
        while (i < this.placedItems.size()) {
            final HouseItem candidate = (HouseItem)this.placedItems.elementAt(i);
            if (candidate.x / 24 == item.x && candidate.y / 24 == item.y && candidate.typeId == item.typeId) {
                found = candidate;
                break;
            }
            ++i;
        }
        this.restoreFloor(found);
        Room.objects.removeElement(found);
        this.placedItems.removeElement(found);
        Effects.clear();
        Game.hideWaiting();
    }
    
    /**
     * Writes the item's collision code over every footprint cell: 38 for layer 1, 67 for layer 2
     * and the wall code 48 otherwise. Offsets are added to the item's cell, so the footprint
     * includes the anchor cell only if an offset of (0, 0) is listed.
     */
    public static void markFootprint(final HouseItem item) {
        final ItemTemplate template = ItemCatalog.getTemplate(item.typeId);
        int n = 48;
        if (template.layer == 1) {
            n = 38;
        }
        else if (template.layer == 2) {
            n = 67;
        }
        for (int i = 0; i < template.footprint.size(); ++i) {
            final Point offset = (Point)template.footprint.elementAt(i);
            Room.collision[(item.y / 24 + offset.y) * Room.width + (item.x / 24 + offset.x)] = (byte)n;
        }
    }
    
    /**
     * Result of asking to enter the house area. On success (b == 0), the tile map is checked
     * against server version n, and a house request is either sent now or deferred until
     * saveTileMap. Otherwise the friends' zones from vector are copied and the neighbourhood list
     * is shown.
     */
    public final void onEnterResult(final int b, final int houseZone, final short n, final Vector vector) {
        if (b == 0) {
            GameMidlet.player.houseZone = (byte)houseZone;
            MapScreen.getInstance().show();
            boolean ready;
            // Without a cached copy in memory, record storage is tried. Only a stored map with the
            // same version counts as ready; otherwise a new tile map is requested from the server.
            if (this.tileMap == null) {
                this.loadTileMap();
                if (this.tileMap != null && n == this.tileMap.version) {
                    ready = true;
                }
                else {
                    // When nothing was stored, a placeholder carrying the server version is
                    // created so that saveTileMap has an object to fill and writes that version.
                    if (this.tileMap == null) {
                        this.tileMap = new TileMapData();
                        this.tileMap.version = n;
                    }
                    Service.getInstance().requestTileMap();
                    ready = false;
                }
            }
            else {
                ready = true;
            }
            if (ready) {
                // A pending house request is sent first and the method returns without hiding the
                // waiting indicator; otherwise the scene state is set to 1 and the indicator
                // hidden.
                if (MapScreen.pendingRequestId != -1) {
                    Service.getInstance().requestHouse(MapScreen.pendingRequestId);
                    MapScreen.pendingRequestId = -1;
                    return;
                }
                Game.sceneState = 1;
                Game.hideWaiting();
                return;
            }
            Game.sceneState = 1;
        }
        else {
            for (int i = 0; i < vector.size(); ++i) {
                final Player player = (Player)vector.elementAt(i);
                FriendScreen.findFriend(player.id).houseZone = player.houseZone;
            }
            Game.hideWaiting();
            this.showNeighborhood();
        }
    }
    
    public final void onKey(final int n) {
        KeyHandler.getInstance().handleKey(n, this);
        super.onKey(n);
    }
    
    /**
     * Blank or whitespace-only chat is dropped.
     */
    public final void sendChat(final String s) {
        if (s.trim().equals("")) {
            return;
        }
        MessageSender.getInstance().sendChat(s);
    }
    
    /**
     * Needs the friend list. If it is missing, loading starts with pendingAction 2 and this method
     * returns; if it is marked stale, a refresh is requested and this method returns. Otherwise
     * only friends whose houseZone equals houseType are shown.
     */
    public final void showNeighborhood() {
        if (FriendScreen.friends == null) {
            Game.showWaiting();
            FriendLoader.getInstance().load();
            FriendScreen.pendingAction = 2;
            return;
        }
        if (FriendScreen.needsRefresh) {
            FriendScreen.needsRefresh = false;
            Game.showWaiting();
            Service.getInstance().requestFriendList(1);
            return;
        }
        final Vector vector = new Vector();
        for (int i = 0; i < FriendScreen.friends.size(); ++i) {
            final Player friend = (Player)FriendScreen.friends.elementAt(i);
            if (friend.houseZone == this.houseType) {
                vector.addElement(friend);
            }
        }
        if (vector.size() == 0) {
            Game.showMessage("Bạn không có bạn trong khu này.");
            return;
        }
        FriendScreen.getInstance().show();
        FriendScreen.shownFriends = vector;
        FriendScreen.getInstance().centerCommand = new Command("Chọn", new FriendSelectAction(this));
    }
    
    /**
     * Records the chosen zone in houseType. When the player already lives in another zone, only
     * friends' houses there can be visited; a player with no zone (-1) or in this zone gets the
     * go-home and visit choices.
     */
    public final void showHouseMenu(final int n) {
        this.houseType = (byte)n;
        if (GameMidlet.player.houseZone != n && GameMidlet.player.houseZone != -1) {
            this.showNeighborhood();
            return;
        }
        final Vector v = new Vector();
        v.addElement(new Command("Về nhà", new GoHomeAction(this)));
        v.addElement(new Command("Vào nhà bạn bè", new VisitFriendAction(this)));
        Game.menu.show(v, 2);
    }
    
    /**
     * Sends message 21 with argument 0 and clears the room's focus id.
     */
    public static void sendExit() {
        MessageSender.getInstance().send(21, 0);
        Room.focusId = -1;
    }
    
    static boolean getPreviewing(final HouseEditor houseEditor) {
        return houseEditor.previewing;
    }
    
    /**
     * Builds one menu entry per distinct name prefix before ':' among placeable templates
     * (placement other than 0); names without ':' are skipped.
     */
    static void showCategories(final HouseEditor houseEditor) {
        final Vector v = new Vector();
        for (int i = 0; i < ItemCatalog.templates.size(); ++i) {
            final ItemTemplate template = (ItemTemplate)ItemCatalog.templates.elementAt(i);
            if (template.placement != 0) {
                final int index = template.name.indexOf(":");
                if (index != -1) {
                    boolean b = false;
                    final String substring = template.name.substring(0, index);
                    for (int j = 0; j < v.size(); ++j) {
                        if (((Command)v.elementAt(j)).label.equals(substring)) {
                            b = true;
                        }
                    }
                    if (!b || v.size() == 0) {
                        v.addElement(new Command(substring, new ItemCategoryAction(houseEditor, substring)));
                    }
                }
            }
        }
        Game.menu.show(v, 2);
    }
    
    static void openTilePicker(final HouseEditor houseEditor) {
        houseEditor.showTilePicker();
    }
    
    static void setSelectedItem(final HouseEditor houseEditor, final int selectedItemType) {
        houseEditor.selectedItemType = selectedItemType;
    }
    
    static void setViewMode(final HouseEditor houseEditor, final int viewMode) {
        houseEditor.viewMode = viewMode;
    }
    
    static void restoreSpawnFor(final HouseEditor houseEditor) {
        houseEditor.teleportToSpawn();
    }
    
    static void setEditMode(final HouseEditor houseEditor, final boolean editMode) {
        houseEditor.editMode = editMode;
    }
    
    static void resetStateFor(final HouseEditor houseEditor) {
        houseEditor.resetState();
    }
    
    static TileOption[] getSlots(final HouseEditor houseEditor) {
        return houseEditor.slots;
    }
    
    /**
     * Enters item editing: swaps the soft keys to select and done, puts the cursor on the player's
     * cell and removes the player from the room, the same as prepareCursor except that pressed
     * keys are not cleared.
     */
    static void enterEditMode(final HouseEditor houseEditor) {
        houseEditor.centerCommand = new Command("Chọn", new EditSelectAction(houseEditor));
        houseEditor.rightCommand = new Command("Xong", new EditDoneAction(houseEditor));
        houseEditor.leftCommand = null;
        houseEditor.editMode = true;
        houseEditor.cursorX = GameMidlet.player.x / 24;
        houseEditor.cursorY = GameMidlet.player.y / 24;
        Room.removeCharacter(GameMidlet.player);
    }
    
    static void setSelectedIndex(final HouseEditor houseEditor, final int selectedIndex) {
        houseEditor.selectedIndex = selectedIndex;
    }
    
    static void restoreFloorFor(final HouseEditor houseEditor, final HouseItem item) {
        houseEditor.restoreFloor(item);
    }
    
    static int getCursorX(final HouseEditor houseEditor) {
        return houseEditor.cursorX;
    }
    
    static int getCursorY(final HouseEditor houseEditor) {
        return houseEditor.cursorY;
    }
    
    static void setSelectedPoint(final HouseEditor houseEditor, final Point selectedPoint) {
        houseEditor.selectedPoint = selectedPoint;
    }
    
    static boolean canPlaceItemFor(final HouseEditor houseEditor, final ItemTemplate template) {
        return houseEditor.canPlaceItem(template);
    }
    
    static Point getSelectedPoint(final HouseEditor houseEditor) {
        return houseEditor.selectedPoint;
    }
    
    static void setPreviewing(final HouseEditor houseEditor, final boolean previewing) {
        houseEditor.previewing = previewing;
    }
    
    static boolean checkWall(final HouseEditor houseEditor, final HouseItem item) {
        return isAgainstWall(item);
    }
    
    static int getSelectedItem(final HouseEditor houseEditor) {
        return houseEditor.selectedItemType;
    }
    
    static short getWallTileLimit() {
        return HouseEditor.wallTileLimit;
    }
    
    /**
     * Lists every placeable template whose name contains s. Each label is the part of the name
     * after ':', or the whole name when there is none. The shared cell size grows to fit: an image
     * wider than the current width sets it to image width + 40, a taller image sets height to
     * image height + 40 (starting from 30), and wider text sets the width to text width + 2. For
     * example, a first 50 x 40 image gives 90 x 80.
     */
    static void showSearchResults(final HouseEditor houseEditor, final String s) {
        houseEditor.resetState();
        final Vector v = new Vector();
        int n = 0;
        int n2 = 30;
        for (int i = 0; i < ItemCatalog.templates.size(); ++i) {
            final ItemTemplate template = (ItemTemplate)ItemCatalog.templates.elementAt(i);
            final int index = template.name.indexOf(s);
            if (template.placement != 0 && index != -1) {
                final String substring = template.name.substring(template.name.indexOf(":") + 1);
                final String string = Game.formatPrice(template.price, template.altPrice, true);
                final ItemImage image = ItemCatalog.images[template.imageId];
                if (image.width > n) {
                    n = image.width + 40;
                }
                if (image.height > n2) {
                    n2 = image.height + 40;
                }
                if (Fonts.textFont.getWidth(substring) > n) {
                    n = Fonts.textFont.getWidth(substring) + 2;
                }
                if (Fonts.priceFont.getWidth(string) > n) {
                    n = Fonts.priceFont.getWidth(string) + 2;
                }
                v.addElement(new ShopMenuItem(houseEditor, "", new ShopItemAction(houseEditor, i, s), image, string, substring));
            }
        }
        // The menu sits above the bottom of the screen by the cell height plus 25 px, and a shop
        // listener is installed only when there is at least one result.
        if (v.size() > 0) {
            Game.menu.show(v, Game.screenWidth, Game.screenHeight - n2 - 25, n, n2);
            MenuEvents.listener = new ShopMenuListener(houseEditor);
        }
    }
    
    static void prepareCursorFor(final HouseEditor houseEditor) {
        houseEditor.prepareCursor();
    }
    
    /**
     * Opens the buy dialog only when canPlaceItem reports no obstacle (returns false); otherwise
     * its message has already been shown.
     */
    static void tryPlaceItemMenu(final HouseEditor houseEditor, final int n, final String s) {
        final ItemTemplate template = (ItemTemplate)ItemCatalog.templates.elementAt(n);
        if (!houseEditor.canPlaceItem(template)) {
            Game.showBuyDialog(template.price, template.altPrice, new BuyByPriceAction(houseEditor, template, s), new BuyByAltPriceAction(houseEditor, template, s), new BuyCancelAction(houseEditor));
        }
    }
}
