package unnamed;

/**
 * A command attached to a MessageDialog; the dialog only keeps it.
 */
public class DialogCommand {
}
