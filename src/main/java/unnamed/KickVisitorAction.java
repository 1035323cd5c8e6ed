/*
 * Sends message 31 with the visitor's id and then removes the visitor locally at once, without
 * waiting for a reply.
 */
package unnamed;

final class KickVisitorAction implements Action {
    private final Actor actor;

    KickVisitorAction(final HouseEditor editor, final Actor actor) {
        this.actor = actor;
    }

    public void perform() {
        MessageSender.getInstance().send(31, this.actor.id);
        Room.removeCharacter(this.actor);
    }
}
