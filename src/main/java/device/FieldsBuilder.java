package device;

import app.common.TextHolder;

public final class FieldsBuilder extends TextHolder {

  /**
   * Replaces the field list text of the given builder.
   *
   * @param text new field list text.
   */
  public static void setFields(FieldsBuilder fb, String text) {
    fb.setText(text);
  }

  /**
   * Each of these appends one field name to the list.
   */
  public void addManufacturer() {
    // Each call appends again, duplicates included, and leaves a trailing comma, e.g.
    // "type,variants,".
    setText(getText() + "manufacturer,");
  }

  public void addCategories() {
    setText(getText() + "categories,");
  }

  public void addType() {
    setText(getText() + "type,");
  }

  public void addVariants() {
    setText(getText() + "variants,");
  }

  public final class SubgroupA { }
  public final class SubgroupB { }
  public final class SubgroupC { }
  public final class SubgroupD { }
  public final class SubgroupE { }


}
