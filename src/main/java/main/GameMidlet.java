/*
 * Starts the application once: it builds the canvas, shows the map screen, makes the canvas
 * current, connects to the server URL taken from the app property and only then starts the game
 * loop thread.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MapScreen;
import unnamed.MessageSender;
import unnamed.Player;

public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    public static final Player player = new Player();

    protected void startApp() {
        // startApp can run again after a pause, so later calls return at once.
        if (instance != null) {
            return;
        }
        instance = this;
        // The canvas is built first because its constructor fills Game.instance and the screen
        // size, which other code reads.
        final Game game = new Game();
        MapScreen.getInstance().show();
        Display.getDisplay(this).setCurrent(game);
        MessageSender.getInstance().connect(this.getAppProperty("Server-URL"));
        new Thread(game).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }
}
