/*
 * Holds a segment as two mutable Point references, compared and hashed by both endpoints in order,
 * so a segment and its reversal are unequal and sort apart.
 */
package geometry;

import java.io.Serializable;

/**
 * A line segment is a finite path between the two points {@link #start} and {@link #end} on a plane.
 */
public final class LineSegment implements Comparable, Serializable {
  // MARK: - Public
  public Point start, end;

  @Override
  public final String toString() {
    return "LINESTRING( " + start.x + " " + start.y + ", " + end.x + " " + end.y + ")";
  }

  // MARK: - Constructor
  public LineSegment() {
    this(new Point(), new Point());
  }
  public LineSegment(Point start, Point end) {
    this.start = start;
    this.end = end;
  }
  /**
   * Shares the other segment's Point objects rather than copying them, so mutating a point affects
   * both segments.
   */
  public LineSegment(LineSegment other) {this(other.start, other.end);}

  @Override
  public final int compareTo(Object object) {
    // Orders by start point and compares end points only on a tie; a non-LineSegment argument
    // throws ClassCastException.
    int startCompare = start.compareTo(((LineSegment) object).start);
    if (startCompare != 0) {
      return startCompare;
    }

    return end.compareTo(((LineSegment) object).end);
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof LineSegment)) {
      return false;
    }

    LineSegment lineSegment = (LineSegment) object;

    return start.equals(lineSegment.start) && end.equals(lineSegment.end);
  }

  @Override
  public final int hashCode() {
    // Each endpoint is hashed from the raw bit patterns of its coordinates, and each 64-bit result
    // is folded to 32 bits by XORing its high and low halves.
    long startXBits = Double.doubleToLongBits(start.x);
    long startYBits = Double.doubleToLongBits(start.y);
    long startHashBits = startXBits ^ (startYBits * 31L);

    long endXBits = Double.doubleToLongBits(end.x);
    long endYBits = Double.doubleToLongBits(end.y);
    long endHashBits = endXBits ^ (endYBits * 31L);

    return (int) (startHashBits >> 32) ^ (int) startHashBits ^ (int) (endHashBits >> 32) ^ (int) endHashBits;
  }

}
