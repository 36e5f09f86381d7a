/*
 * The argument is typed as Object, so a listener casts it to the panel class it expects.
 */
package listener;

/**
 * Told when a panel has finished closing; the argument is the panel that closed.
 */
public interface DismissListener {
    void onDismiss(Object o);
}
