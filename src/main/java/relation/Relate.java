package relation;

import geometry.Point;

/**
 * Location codes of a point against another geometry: {@code 0} interior, {@code 1} boundary, {@code 2} exterior.
 */
public final class Relate {

  // MARK: - Public
  /**
   * Returns where {@code point} lies against {@code other}: a point's interior is the point itself and it
   * has no boundary, so the answer is {@code 0} when the two are equal and {@code 2} otherwise.
   */
  public static int relate(Point point, Point other) {
    // This uses exact equality via Point.equals, so points any distance apart, even 0.0 against
    // -0.0, give 2.
    return point.equals(other) ? 0 : 2;
  }

  // MARK: - Constructor
  private Relate() {
  }

}
