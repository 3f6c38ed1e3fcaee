/*
 * A command that, when executed, passes its ScoreSubmitScreen to ScoreSubmitScreen.save.
 */
package unnamed;

final class SaveCallback implements Core.Command {
    private final ScoreSubmitScreen owner;

    SaveCallback(ScoreSubmitScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        System.out.println("Save----------------");
        ScoreSubmitScreen.save(this.owner);
    }
}
