package unnamed;

final class KickVisitorAction implements Action {
    private final Actor actor;

    KickVisitorAction(final HouseEditor editor, final Actor actor) {
        this.actor = actor;
    }

    public void perform() {
        Service.getInstance().kick(this.actor.id);
        Room.removeCharacter(this.actor);
    }
}
