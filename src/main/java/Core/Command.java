package Core;

/**
 * An action handed to a sender or a menu, run once when its outcome is known.
 */
public interface Command {
   /**
    * Engine calls this while holding the GameController lock, when there is a controller.
    */
   void execute();
}
