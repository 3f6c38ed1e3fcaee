/*
 * Shared constant array holding one size pair, 240 then 320.
 */
package unnamed;

public interface ScreenSize {

  int[] screenSize = new int[]{
    240,
    320
  };
}
