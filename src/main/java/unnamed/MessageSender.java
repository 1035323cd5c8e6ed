/*
 * Sends binary messages to the server over one stream connection, and starts a reader thread for
 * the replies. The send methods are synchronized, so messages from the loop thread and other
 * threads never interleave on the stream. connect must run before any send.
 */
package unnamed;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import main.Game;

public final class MessageSender {
    private static MessageSender instance;
    DataOutputStream out;

    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public void connect(final String url) {
        try {
            final StreamConnection connection = (StreamConnection)Connector.open(url);
            this.out = connection.openDataOutputStream();
            // Replies are read on their own thread, so reading never blocks the game loop.
            new Thread(new MessageReader(connection.openDataInputStream())).start();
        }
        catch (Exception ex) {
            // On failure the output stream is left unset and the player sees a message.
            Game.showMessage("Không kết nối được máy chủ.");
        }
    }

    void send(final int cmd, final int value) {
        this.send(cmd, new int[]{value});
    }

    /**
     * The frame is one command byte, one count byte and then each value as a 4-byte big-endian
     * int; send(31, id) writes 6 bytes.
     */
    synchronized void send(final int cmd, final int[] values) {
        try {
            this.out.writeByte(cmd);
            // The count is written as a single byte.
            this.out.writeByte(values.length);
            for (int i = 0; i < values.length; ++i) {
                this.out.writeInt(values[i]);
            }
            this.out.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    synchronized void send(final int cmd, final String text) {
        try {
            this.out.writeByte(cmd);
            // Strings go as one command byte, then writeUTF's 2-byte length and its modified UTF-8
            // bytes.
            this.out.writeUTF(text);
            this.out.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void sendChat(final String text) {
        this.send(34, text);
    }
}
