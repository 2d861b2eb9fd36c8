/*
 * Lists three snackbar display durations: Short, Long and Indefinite.
 */
package ui.components;

public enum SnackbarDuration {
    Short,
    Long,
    Indefinite;

}
