/*
 * Shows a scrollable friend list with a Close command. friends holds the full list and
 * shownFriends holds the rows that are drawn and selected. The selected index is read by
 * FriendSelectAction, so it must stay within shownFriends.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;

final class FriendScreen extends Screen implements Action {
    private static FriendScreen instance;
    /**
     * Searched by findFriend, which is separate from the displayed list.
     */
    static Vector friends;
    static Vector shownFriends = new Vector();
    static boolean needsRefresh = true;
    static int pendingAction = -1;
    int selected;

    static FriendScreen getInstance() {
        if (instance == null) {
            instance = new FriendScreen();
        }
        return instance;
    }

    private FriendScreen() {
        // Close runs perform, which returns to the map screen.
        this.rightCommand = new Command("Đóng", this);
    }

    /**
     * A linear search by id that returns the first match, or null when there is none.
     */
    static Player findFriend(final int id) {
        for (int i = 0; i < friends.size(); ++i) {
            if (((Player)friends.elementAt(i)).id == id) {
                return (Player)friends.elementAt(i);
            }
        }
        return null;
    }

    public void perform() {
        MapScreen.getInstance().show();
    }

    public void handleInput() {
        if (Game.isKeyPressed(2)) {
            --this.selected;
        }
        else if (Game.isKeyPressed(8)) {
            ++this.selected;
        }
        // Clamps the index into the list. With an empty list, min gives -1 and max lifts it back
        // to 0.
        this.selected = Math.max(0, Math.min(this.selected, shownFriends.size() - 1));
        super.handleInput();
    }

    public void paint(final Graphics g) {
        g.setColor(0xfff0c0);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        for (int i = 0; i < shownFriends.size(); ++i) {
            if (i == this.selected) {
                g.setColor(0xffc060);
                // Rows are 18 pixels high from y = 4, so row 2 covers y 40 to 58.
                g.fillRect(0, 4 + i * 18, Game.screenWidth, 18);
            }
            Fonts.textFont.drawString(g, ((Player)shownFriends.elementAt(i)).name, 8, 6 + i * 18, 0);
        }
        super.paint(g);
    }
}
