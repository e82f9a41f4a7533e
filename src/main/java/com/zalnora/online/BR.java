/*
 * Constant ids that binding change callbacks compare against the fieldId they receive.
 */
package com.zalnora.online;

/**
 * Binding variable ids, as the data-binding build generates them. The bindings name only _all
 * (a change of the whole object); the other ids, listed in the mapper's InnerBrLookup, are
 * written as numbers where they are used.
 */
public class BR {
  public static final int _all = 0;
}
