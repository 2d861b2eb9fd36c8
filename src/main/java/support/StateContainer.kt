package support

/** The state a view keeps between frames; each ViewState is created with one. */
class StateContainer
