/*
 * Loads a bundled resource file into an in-memory table of named byte arrays, and builds images
 * from it on demand.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

final class ResourcePack {
    private static Hashtable entries;

    static void open(final String path) {
        entries = new Hashtable();
        try {
            final DataInputStream in = new DataInputStream(ResourcePack.class.getResourceAsStream(path));
            // The format is a short count, then for each entry a UTF name, an int length and that
            // many bytes. A later duplicate name replaces the earlier one.
            for (int n = in.readShort(); n > 0; --n) {
                final String name = in.readUTF();
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                entries.put(name, data);
            }
            in.close();
        }
        catch (Exception ex) {
            // If reading fails, the entries read so far stay usable.
            ex.printStackTrace();
        }
    }

    static Image getImage(final String name) {
        // Works only between open and close.
        final byte[] data = (byte[])entries.get(name);
        return Image.createImage(data, 0, data.length);
    }

    static void close() {
        entries = null;
    }
}
