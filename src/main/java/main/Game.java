/*
 * Runs the game as a full-screen canvas that drives one loop thread. Every 60 ms the loop routes
 * input to the open menu or to the current screen, updates the screen, clears the key flags and
 * repaints. The key callbacks and paint are synchronized on the same object as the loop body, so
 * they never interleave with a tick. Static helpers let other classes open dialogs and toggle a
 * waiting banner that blocks screen input.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Action;
import unnamed.Command;
import unnamed.Fonts;
import unnamed.KeyState;
import unnamed.MapView;
import unnamed.Menu;
import unnamed.Screen;

public final class Game extends Canvas implements Runnable {
    public static Game instance;
    public static Menu menu = new Menu();
    public static MapView mapView = new MapView();
    public static int screenWidth;
    public static int screenHeight;
    public static int sceneState;
    public static Screen currentScreen;
    /**
     * While set, the loop skips screen input but still serves an open menu, and paint draws the
     * banner.
     */
    private static boolean waiting;

    public Game() {
        instance = this;
        // Full-screen mode is set before the size is read, so the stored width and height cover
        // the whole display.
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
    }

    public void run() {
        while (true) {
            synchronized (this) {
                try {
                    if (menu.isShowing) {
                        menu.handleInput();
                    }
                    else if (!waiting) {
                        currentScreen.handleInput();
                    }
                    // Runs on every tick, even while waiting or while a menu is open.
                    currentScreen.updateHouse();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Each key press counts for one tick only; keys that arrive during the sleep are
                // kept for the next tick.
                KeyState.clear();
            }
            // Repainting happens outside the lock because paint is synchronized on this object,
            // and serviceRepaints waits for it.
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(60);
            }
            catch (InterruptedException ex) {
            }
        }
    }

    protected synchronized void keyPressed(final int code) {
        // Maps device codes to the KeyState slots 0 to 13: digit codes 48 to 57 become 0 to 9,
        // star becomes 10 and pound becomes 11. The other listed codes share slots 2, 4, 6, 8 and
        // 5 with the digits, so both act the same. Any code not listed falls into slot 0.
        final int k = code >= 48 && code <= 57 ? code - 48 : code == 42 ? 10 : code == 35 ? 11 : code == -6 ? 12 : code == -7 ? 13
                : code == -1 ? 2 : code == -3 ? 4 : code == -4 ? 6 : code == -2 ? 8 : code == -5 ? 5 : 0;
        KeyState.pressed[k] = true;
        if (!menu.isShowing) {
            currentScreen.onKey(k);
        }
    }

    protected void keyRepeated(final int code) {
        this.keyPressed(code);
    }

    protected synchronized void paint(final Graphics g) {
        currentScreen.paint(g);
        if (menu.isShowing) {
            menu.paint(g);
        }
        if (waiting) {
            g.setColor(0xffffff);
            g.fillRect(0, screenHeight / 2 - 10, screenWidth, 20);
            Fonts.textFont.drawString(g, "Xin chờ...", screenWidth / 2, screenHeight / 2 - 8, 2);
        }
    }

    public static boolean isKeyPressed(final int k) {
        return KeyState.pressed[k];
    }

    public static void showMessage(final String s) {
        final Vector v = new Vector();
        v.addElement(new Command("OK", null));
        showDialog(s, v);
    }

    public static void showDialog(final String s, final Vector commands) {
        // Menu.show clears the title, so the title has to be set after it.
        menu.show(commands, 2);
        menu.title = s;
    }

    public static void showBuyDialog(final int price, final int altPrice, final Action byPrice, final Action byAltPrice, final Action cancel) {
        final Vector v = new Vector();
        // A price of -1 means that option is left out; Cancel is always added last.
        if (price != -1) {
            v.addElement(new Command(formatPrice(price, -1, true), byPrice));
        }
        if (altPrice != -1) {
            v.addElement(new Command(formatPrice(-1, altPrice, true), byAltPrice));
        }
        v.addElement(new Command("Hủy", cancel));
        showDialog("Mua", v);
    }

    public static void showWaiting() {
        waiting = true;
    }

    public static void hideWaiting() {
        waiting = false;
    }

    /**
     * For example, (150, -1) gives "150 xu", (-1, 20) gives "20 lượng" and (150, 20) gives "150
     * xu/20 lượng".
     */
    public static String formatPrice(final int price, final int altPrice, final boolean b) {
        if (price == -1) {
            return altPrice + " lượng";
        }
        return altPrice == -1 ? price + " xu" : price + " xu/" + altPrice + " lượng";
    }
}
