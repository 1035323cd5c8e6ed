/*
 * The local player: a character that walks 6 pixels per tick with the arrow slots and holds its
 * house zone.
 */
package unnamed;

import main.Game;

public final class Player extends Actor {
    /**
     * -1 until set; it is sent with the go-home request.
     */
    byte houseZone = -1;
    int destX;
    int destY;

    void processInput() {
        // Left wins over right, and up wins over down, when both are pressed.
        final int dx = Game.isKeyPressed(4) ? -6 : Game.isKeyPressed(6) ? 6 : 0;
        final int dy = Game.isKeyPressed(2) ? -6 : Game.isKeyPressed(8) ? 6 : 0;
        if (dx != 0) {
            // Facing changes only on sideways moves, so moving up or down keeps the last facing.
            this.direction = dx < 0 ? FACING_LEFT : 0;
        }
        final int nx = this.x + dx;
        final int ny = this.y + dy;
        // Moves only inside the room and onto a cell not marked 48; with width 10, pixel (50, 30)
        // checks cell 1*10+2 = 12. A blocked move cancels both axes together.
        if (nx >= 0 && ny >= 0 && nx < Room.width * 24 && ny < Room.height * 24 && Room.collision[ny / 24 * Room.width + nx / 24] != 48) {
            this.x = nx;
            this.y = ny;
        }
    }
}
