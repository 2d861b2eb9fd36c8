package app.space.api;

import app.common.TextHolder;

public final class DefaultSettings extends TextHolder {

  /** The name sent with the space calls: the text field. */
  public String getName() {
    return getText();
  }

  /** The same text, as the include list the API test screen extends. */
  public String getInclude() {
    return getText();
  }

  public void setInclude(String include) {
    setText(include);
  }
}
