/*
 * A character tied to another through ownerId, which Room.findFollower matches on.
 */
package unnamed;

final class Follower extends Actor {
    int ownerId;

    void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    void stop() {
        this.state = 0;
    }
}
