/*
 * Mutable pair of an int code and a String name, which are zero and null until assigned.
 */
package app.event;

public final class Version {
  public int code;
  public String name;
}
