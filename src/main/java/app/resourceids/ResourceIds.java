/*
 * Holds one int id, set in a static block so it is not a compile-time constant and callers read
 * the field instead of inlining it.
 */
package app.resourceids;

public final class ResourceIds {
  private ResourceIds() {
  }

  public static final class ViewIds {
    public static final int resourceId;

    static {
      resourceId = 2131362755;
    }

    private ViewIds() {
    }
  }
}
