/*
 * The main map screen, a single instance. Its left Menu command opens a house zone menu and its
 * centre command opens chat. Its update keeps the camera on the player. prepareRoom resets the
 * room for the local player and adds the Exit command. pendingRequestId holds the id of the house
 * owner last asked for, set by the visit actions.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;
import main.GameMidlet;

public final class MapScreen extends Screen implements Action {
    private static MapScreen instance;
    static int pendingRequestId = -1;
    final ChatPanel panel = new ChatPanel();
    final Command mainCommand = new Command("Chat", this.panel);

    public static MapScreen getInstance() {
        if (instance == null) {
            instance = new MapScreen();
        }
        return instance;
    }

    private MapScreen() {
        this.leftCommand = new Command("Menu", this);
        this.centerCommand = this.mainCommand;
    }

    public void perform() {
        final Vector v = new Vector();
        v.addElement(new Command("Khu nhà 1", new HouseZoneAction(0)));
        v.addElement(new Command("Khu nhà 2", new HouseZoneAction(1)));
        // Align 0 puts the list at the left edge.
        Game.menu.show(v, 0);
    }

    void prepareRoom() {
        // Only the objects are cleared; characters already present stay.
        Room.objects.removeAllElements();
        // The check stops the player being added twice, since addCharacter does not check for
        // duplicates.
        if (Room.findCharacter(GameMidlet.player.id) == null) {
            Room.addCharacter(GameMidlet.player);
        }
        this.updateHouse();
        this.rightCommand = Room.exitCommand;
    }

    public void updateHouse() {
        // Called each tick by Game.run, so the view follows the player as it moves.
        Camera.centerOn(GameMidlet.player.x, GameMidlet.player.y);
    }

    public void paint(final Graphics g) {
        Game.mapView.paintBack(g);
        Game.mapView.paintFront(g);
        // The base paint runs last, so its drawing lands above the room.
        super.paint(g);
    }
}
