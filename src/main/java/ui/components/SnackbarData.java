package ui.components;

/**
 * Describes a shown snackbar: its texts, its duration, and its dismiss and action callbacks.
 */
public interface SnackbarData {
    String getActionLabel();

    SnackbarDuration getDuration();

    String getMessage();

    void dismiss();

    void performAction();
}
