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

  /** The field list as the include query parameter sends it. */
  public String getFields() {
    return getText();
  }

  public void setFields(String fields) {
    setText(fields);
  }

  public void updateFields(String fields) {
    setText(fields);
  }

  /** Replaces the field list of the given builder, as setFields does. */
  public static void include(FieldsBuilder fb, String text) {
    fb.setText(text);
  }

  /** A list query (a manufacturer or device list) that sends this builder's field list. */
  public SubgroupB ListQuery() {
    return new SubgroupB(this);
  }

  /** A category query that sends this builder's field list. */
  public SubgroupA Query() {
    return new SubgroupA(this);
  }

  /** A registration query (variant fields) that sends this builder's field list. */
  public SubgroupC VariantQuery() {
    return new SubgroupC(this);
  }

  /** A search query that sends this builder's field list. */
  public SubgroupD SearchQuery() {
    return new SubgroupD(this);
  }

  /** A paged device-type query, the search query under the name its click handler calls. */
  public SubgroupD Request() {
    return SearchQuery();
  }

  /** Appends text to the field list of the given builder. */
  public static void fieldsPlus(FieldsBuilder fb, String text) {
    fb.setText(fb.getText() + text);
  }

  /**
   * A query with a field list of its own: builder (also reached as outer) is the list it edits
   * and sends.
   */
  public static class CategoryFields {
    public final FieldsBuilder builder;

    public CategoryFields() {
      this(new FieldsBuilder());
    }

    /** A query on [builder]'s field list, so that changes to that builder are what it sends. */
    public CategoryFields(FieldsBuilder builder) {
      this.builder = builder;
    }

    public FieldsBuilder getOuter() {
      return builder;
    }

    public FieldsBuilder getParent() {
      return builder;
    }

    public String getFields() {
      return builder.getFields();
    }

    public void setFields(String fields) {
      builder.setFields(fields);
    }

    /** The field list to send. */
    public String show() {
      return builder.getFields();
    }
  }

  public static final class SubgroupA extends CategoryFields {
    public SubgroupA() { }

    public SubgroupA(FieldsBuilder builder) { super(builder); }
  }
  public static final class SubgroupB extends CategoryFields {
    public SubgroupB() { }

    public SubgroupB(FieldsBuilder builder) { super(builder); }
  }
  public static final class SubgroupC extends CategoryFields {
    public SubgroupC() { }

    public SubgroupC(FieldsBuilder builder) { super(builder); }
  }
  public static final class SubgroupD extends CategoryFields {
    public SubgroupD() { }

    public SubgroupD(FieldsBuilder builder) { super(builder); }
  }
  public static final class SubgroupE extends CategoryFields { }


}
