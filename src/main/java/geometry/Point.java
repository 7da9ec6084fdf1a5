package geometry;

import java.io.Serializable;

/**
 * A point on a plane, ordered by {@link #x} first and by {@link #y} only when the x values are equal.
 */
public final class Point implements Comparable<Point>, Serializable {
  // MARK: - Public
  public double x, y;

  @Override
  public int compareTo(Point other) {
    // Double.compare puts -0.0 before 0.0 and treats NaN as equal to itself, so equals does the
    // same.
    int xCompare = Double.compare(x, other.x);
    return xCompare != 0 ? xCompare : Double.compare(y, other.y);
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof Point && compareTo((Point) object) == 0;
  }

  @Override
  public int hashCode() {
    // Double.hashCode is bit-based, matching Double.compare's equality, so equal points hash
    // alike.
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  // MARK: - Constructor
  public Point() {
  }
  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

}
