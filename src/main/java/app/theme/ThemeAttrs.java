/*
 * Holds one ordered array of attribute resource IDs, shared as a static constant.
 */
package app.theme;

public abstract class ThemeAttrs {

  public static final int[] attributeIds = new int[] {16842948, 16842987, 16842993, 2130903513, 2130903514,
      2130903515, 2130903516, 2130903517, 2130903682, 2130903985, 2130904043, 2130904054};

}
