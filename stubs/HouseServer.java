// Stand-in for the game's server, not the real one: for each connection it keeps one player's world in memory
// and answers the game's protocol, with flat-colour placeholder pictures. Run: java stubs/HouseServer.java [port]
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import javax.imageio.ImageIO;

public class HouseServer {
    // id, name, placement, layer, price, altPrice, imageId, offsetX, offsetY, footprint (k, k x (dx, dy)); pictures 24 x 32
    static final Object[][] TEMPLATES = {{0, "Bàn ghế:Bàn gỗ", 1, 0, 500, -1, 0, 0, -8, 2, 0, 0, 1, 0},
        {1, "Bàn ghế:Ghế nhựa", 1, 1, 200, 2, 1, 0, -8, 1, 0, 0}, {2, "Trang trí:Tranh", 2, 2, -1, 5, 2, 0, -28, 1, 0, 0},
        {3, "Quà:Hộp quà", 0, 0, 0, -1, 3, 0, -8, 1, 0, 0}};
    // tile sheet: floors 0-2, walls 3-5, void 6, door 7; tile prices in xu and lượng
    static final int[] COLOURS = {0xdeb887, 0xf5deb3, 0xb0c4de, 0xe9967a, 0x9acd32, 0x87ceeb, 0, 0x654321};
    static final int[] PRICES = {100, -1, 150, 1, 200, 2, 80, -1, 120, -1, 200, 1, -1, -1, -1, -1};
    static final String[] NAMES = {"", "Tôi", "Lan", "Minh", "Hoa"};

    DataInputStream in;
    DataOutputStream out;
    short[] tiles, pending;
    final List<int[]> items = new ArrayList<>();
    int xu = 2000, luong = 10, cost;

    static short[] newHouse() {
        short[] house = new short[72];
        for (int i = 0; i < 72; i++) {
            int x = i % 9, y = i / 9;
            house[i] = (short) (y == 0 ? 6 : y == 7 ? (x >= 3 && x <= 5 ? 7 : 6) : y == 1 || x == 0 || x == 8 ? 3 : 0);
        }
        return house;
    }

    // writes the values by the letters of types: b byte, s short, i int, u UTF, p picture (int length, PNG), t tiles
    void w(String types, Object... v) throws IOException {
        for (int i = 0; i < v.length; i++) {
            switch (types.charAt(i)) {
                case 'b' -> out.writeByte((Integer) v[i]);
                case 's' -> out.writeShort((Integer) v[i]);
                case 'i' -> out.writeInt((Integer) v[i]);
                case 'u' -> out.writeUTF((String) v[i]);
                case 'p' -> {
                    out.writeInt(((byte[]) v[i]).length);
                    out.write((byte[]) v[i]);
                }
                default -> {
                    out.writeShort(72);
                    for (short t : (short[]) v[i]) {
                        out.writeShort(t);
                    }
                }
            }
        }
    }

    static byte[] png(int height, int... colours) throws IOException {
        BufferedImage image = new BufferedImage(24, height * colours.length, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < 24; x++) {
                image.setRGB(x, y, colours[y / height]);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    void run(Socket socket) throws IOException {
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        w("biubbs", 1, 1, NAMES[1], 0, 2, TEMPLATES.length);
        for (Object[] t : TEMPLATES) {
            w("subbiisssbbbbb", t);
        }
        w("s", TEMPLATES.length);
        for (int i = 0; i < TEMPLATES.length; i++) {
            w("p", png(32, COLOURS[i + 3]));
        }
        while (true) {
            out.flush();
            int cmd = in.readByte();
            String text = cmd == 32 || cmd == 34 ? in.readUTF() : null;
            int[] v = new int[text == null ? in.readByte() : 0];
            for (int i = 0; i < v.length; i++) {
                v[i] = in.readInt();
            }
            System.out.println("request " + cmd + " " + (text != null ? text : Arrays.toString(v)));
            answer(cmd, v);
        }
    }

    void answer(int cmd, int[] v) throws IOException {
        if (cmd == 20) {
            w("bbbsb", 3, 0, 0, 1, 0);
        } else if (cmd == 24 && v[0] == 1) {
            w("bbbsbibibib", 3, 1, 0, 1, 3, 2, 0, 3, 1, 4, 1);
        } else if (cmd == 24) {
            w("bbiuiuiu", 11, 3, 2, NAMES[2], 3, NAMES[3], 4, NAMES[4]);
        } else if (cmd == 21 || cmd == 33) {
            w("b", 13);
        } else if (cmd == 22) {
            w("bsp", 4, 3, png(24, COLOURS));
        } else if (cmd == 23 && v[0] != 1) { // a friend's house with a chair not yet placed, at (0, 0)
            w("bbibtssbbbb", 5, v[0] > 2 ? 1 : 0, v[0], 9, newHouse(), 1, 1, 0, 0, 0, 0);
        } else if (cmd == 23 && tiles == null) {
            tiles = newHouse();
            w("bbbt", 6, 0, 9, tiles);
        } else if (cmd == 23) {
            w("bbibts", 5, 0, 1, 9, tiles, items.size());
            for (int[] item : items) {
                w("sbbb", item[0], item[1], item[2], item[3]);
            }
            w("biussiuss", 2, 2, NAMES[2], 60, 108, 4, NAMES[4], 156, 84); // two friends visiting
        } else if (cmd == 25) {
            for (int[] item : items) {
                if (item[0] == v[0] && item[1] == v[1] && item[2] == v[2]) {
                    System.arraycopy(v, 3, item, 1, 3);
                }
            }
        } else if (cmd == 26 && (Integer) TEMPLATES[v[0]][4 + v[3]] > (v[3] == 0 ? xu : luong)) {
            w("bu", 12, "Không đủ tiền.");
        } else if (cmd == 26) {
            xu -= v[3] == 0 ? (Integer) TEMPLATES[v[0]][4] : 0;
            luong -= v[3] == 1 ? (Integer) TEMPLATES[v[0]][5] : 0;
            items.add(new int[] {v[0], v[1], v[2], 0});
            w("bsbbb", 9, v[0], v[1], v[2], 0);
        } else if (cmd == 27) {
            items.removeIf(item -> item[0] == v[0] && item[1] == v[1] && item[2] == v[2]);
            w("bsbb", 10, v[0], v[1], v[2]);
        } else if (cmd == 28) {
            w("bb", 7, 8);
            for (int i = 0; i < 8; i++) {
                w("uii", (i < 3 ? "Gạch " : "Tường ") + i, PRICES[2 * i], PRICES[2 * i + 1]);
            }
        } else if (cmd == 29) {
            pending = tiles.clone();
            cost = 0;
            for (int i = 0; i < 72; i++) {
                if (pending[i] < 6 && v[i] != pending[i]) { // floor and wall cells only
                    pending[i] = (short) v[i];
                    cost += PRICES[2 * v[i]];
                }
            }
            w("bsu", 8, cost == 0 ? 1 : 0, cost == 0 ? "Không có thay đổi." : "Giá " + cost + " xu. Lưu?");
        } else if (cmd == 30 && pending != null && cost <= xu) {
            xu -= cost;
            tiles = pending;
            pending = null;
            w("bsu", 8, 1, "Đã lưu.");
        } else if (cmd == 30) {
            w("bsu", 8, 2, "Không đủ tiền.");
        } else if (cmd == 32) {
            w("bu", 12, "Đã đặt mật khẩu.");
        }
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 19128);
        while (true) {
            Socket socket = server.accept();
            System.out.println("client connected");
            try {
                new HouseServer().run(socket);
            } catch (IOException ex) {
                System.out.println("client gone");
            }
        }
    }
}
