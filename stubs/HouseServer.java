// Stand-in for the game's server, not the real one: for each connection it keeps one player's world in memory
// and answers the game's protocol, with flat-colour placeholder pictures. Run: java stubs/HouseServer.java [port]
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import javax.imageio.ImageIO;

public class HouseServer {
    // name, placement, layer, price, altPrice, offsetX, offsetY, picture width, colour, footprint (dx, dy)...
    static final Object[][] TEMPLATES = {
        {"Bàn ghế:Bàn gỗ", 1, 0, 500, -1, 0, -8, 48, 0x8b5a2b, 0, 0, 1, 0},
        {"Bàn ghế:Ghế nhựa", 1, 1, 200, 2, 4, -8, 16, 0x2e8b57, 0, 0},
        {"Trang trí:Tranh", 2, 2, -1, 5, 4, -28, 16, 0xc71585, 0, 0},
        {"Trang trí:Chậu cây", 1, 0, 300, -1, 4, -8, 16, 0x228b22, 0, 0},
        {"Quà:Hộp quà", 0, 0, 0, -1, 4, -8, 16, 0xff4500, 0, 0}};
    // tile sheet: floors 0-2, walls 3-5, void 6, door 7, with their price in xu and lượng
    static final int[] COLOURS = {0xdeb887, 0xf5deb3, 0xb0c4de, 0xe9967a, 0x9acd32, 0x87ceeb, 0, 0x654321};
    static final int[][] SLOTS = {{100, -1}, {150, 1}, {-1, 2}, {80, -1}, {120, -1}, {200, 1}, {-1, -1}, {-1, -1}};
    static final String[] NAMES = {"", "Tôi", "Lan", "Minh", "Hoa"};
    static final int[] ZONES = {0, 0, 0, 1, 1};

    final DataInputStream in;
    final DataOutputStream out;
    final Map<Integer, House> houses = new HashMap<>();
    House current;
    short[] pending;
    int xu = 2000, luong = 10, costXu, costLuong;

    static class House {
        int zone;
        short[] tiles = new short[72];
        List<int[]> items = new ArrayList<>(), visitors = new ArrayList<>();

        House(int zone, int... items) {
            this.zone = zone;
            for (int i = 0; i < 72; i++) {
                int x = i % 9, y = i / 9;
                tiles[i] = (short) (y == 0 ? 6 : y == 7 ? (x >= 3 && x <= 5 ? 7 : 6) : y == 1 || x == 0 || x == 8 ? 3 : 0);
            }
            for (int i = 0; i < items.length; i += 4) {
                this.items.add(Arrays.copyOfRange(items, i, i + 4));
            }
        }
    }

    HouseServer(Socket socket) throws IOException {
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        houses.put(2, new House(0, 0, 2, 3, 0));
        houses.put(3, new House(1, 1, 0, 0, 0, 3, 5, 4, 0));
        houses.put(4, new House(1, 3, 3, 3, 0));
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
                    out.writeShort(((short[]) v[i]).length);
                    for (short t : (short[]) v[i]) {
                        out.writeShort(t);
                    }
                }
            }
        }
    }

    static byte[] png(int width, int rowHeight, int... colours) throws IOException {
        BufferedImage image = new BufferedImage(width, rowHeight * colours.length, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, colours[y / rowHeight]);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    void run() throws IOException {
        w("biubbs", 1, 1, NAMES[1], 0, 2, TEMPLATES.length);
        for (int i = 0; i < TEMPLATES.length; i++) {
            Object[] t = TEMPLATES[i];
            w("subbiisssb", i, t[0], t[1], t[2], t[3], t[4], i, t[5], t[6], (t.length - 9) / 2);
            for (int k = 9; k < t.length; k++) {
                w("b", t[k]);
            }
        }
        w("s", TEMPLATES.length);
        for (Object[] t : TEMPLATES) {
            w("p", png((Integer) t[7], 32, (Integer) t[8]));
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
        House home = houses.get(1);
        if (cmd == 20) {
            w("bbbsb", 3, 0, ZONES[1], 1, 0);
        } else if (cmd == 24 && v[0] == 1) {
            w("bbbsbibibib", 3, 1, 0, 1, 3, 2, ZONES[2], 3, ZONES[3], 4, ZONES[4]);
        } else if (cmd == 24) {
            w("bbiuiuiu", 11, 3, 2, NAMES[2], 3, NAMES[3], 4, NAMES[4]);
        } else if (cmd == 21 || cmd == 33) {
            w("b", 13);
        } else if (cmd == 22) {
            w("bsp", 4, 3, png(24, 24, COLOURS));
        } else if (cmd == 23 && home == null) {
            current = new House(ZONES[1]);
            current.visitors.add(new int[] {2, 60, 108});
            current.visitors.add(new int[] {4, 156, 84});
            houses.put(1, current);
            w("bbbt", 6, current.zone, 9, current.tiles);
        } else if (cmd == 23) {
            current = houses.get(v[0]);
            w("bbibts", 5, current.zone, v[0], 9, current.tiles, current.items.size());
            for (int[] item : current.items) {
                w("sbbb", item[0], item[1], item[2], item[3]);
            }
            w("b", current.visitors.size());
            for (int[] visitor : current.visitors) {
                w("iuss", visitor[0], NAMES[visitor[0]], visitor[1], visitor[2]);
            }
        } else if (cmd == 25) {
            for (int[] item : current.items) {
                if (item[0] == v[0] && item[1] == v[1] && item[2] == v[2]) {
                    item[1] = v[3];
                    item[2] = v[4];
                    item[3] = v[5];
                    break;
                }
            }
        } else if (cmd == 26) {
            int price = (Integer) TEMPLATES[v[0]][3 + v[3]];
            if (price == -1 || price > (v[3] == 0 ? xu : luong)) {
                w("bu", 12, "Không đủ tiền.");
            } else {
                xu -= v[3] == 0 ? price : 0;
                luong -= v[3] == 1 ? price : 0;
                home.items.add(new int[] {v[0], v[1], v[2], 0});
                w("bsbbb", 9, v[0], v[1], v[2], 0);
            }
        } else if (cmd == 27 && home.items.removeIf(item -> item[0] == v[0] && item[1] == v[1] && item[2] == v[2])) {
            xu += Math.max(0, (Integer) TEMPLATES[v[0]][3] / 2);
            w("bsbb", 10, v[0], v[1], v[2]);
        } else if (cmd == 28) {
            w("bb", 7, SLOTS.length);
            for (int i = 0; i < SLOTS.length; i++) {
                w("uii", i < 3 ? "Gạch " + (i + 1) : i < 6 ? "Tường " + (i - 2) : "", SLOTS[i][0], SLOTS[i][1]);
            }
        } else if (cmd == 29) {
            // only floor and wall cells change; the price is that of each new tile
            pending = home.tiles.clone();
            costXu = costLuong = 0;
            for (int i = 0; i < pending.length && i < v.length; i++) {
                if (pending[i] < 6 && v[i] != pending[i] && v[i] >= 0 && v[i] < 6) {
                    pending[i] = (short) v[i];
                    costXu += Math.max(0, SLOTS[v[i]][0]);
                    costLuong += SLOTS[v[i]][0] == -1 ? SLOTS[v[i]][1] : 0;
                }
            }
            boolean none = costXu + costLuong == 0;
            w("bsu", 8, none ? 1 : 0, none ? "Không có thay đổi." : "Giá " + costXu + " xu, " + costLuong + " lượng. Lưu?");
        } else if (cmd == 30 && pending != null && costXu <= xu && costLuong <= luong) {
            xu -= costXu;
            luong -= costLuong;
            home.tiles = pending;
            pending = null;
            w("bsu", 8, 1, "Đã lưu.");
        } else if (cmd == 30) {
            w("bsu", 8, 2, "Không đủ tiền.");
        } else if (cmd == 31) {
            current.visitors.removeIf(visitor -> visitor[0] == v[0]);
        } else if (cmd == 32) {
            w("bu", 12, "Đã đặt mật khẩu.");
        }
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 19128);
        System.out.println("HouseServer (stand-in) listening on port " + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            System.out.println("client connected");
            try {
                new HouseServer(socket).run();
            } catch (IOException ex) {
                System.out.println("client gone: " + ex);
            }
        }
    }
}
