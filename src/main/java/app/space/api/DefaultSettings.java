package app.space.api;

import app.common.TextHolder;

public final class DefaultSettings extends TextHolder {

  /** The name sent with the space calls: the text field. */
  public String getName() {
    return getText();
  }
}
