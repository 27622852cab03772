/*
 * Declares a receiver for results tagged by an int id, plus a release hook.
 */
package app.util;

public interface Callback {

  void dispatch(int id, Object data);

  void release();
}
