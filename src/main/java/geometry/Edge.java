package geometry;

/**
 * An edge of a {@link Polygon}, along its {@link #segment}; an edge without a segment is empty.
 */
public final class Edge {
  // MARK: - Public
  public LineSegment segment;

  public boolean isEmpty() {
    return segment == null;
  }

  /**
   * Returns the smallest axis-aligned box holding the segment; the box of an empty edge covers no point.
   */
  public Box boundary() {
    if (isEmpty()) {
      // Every comparison with NaN is false, so this box covers no point at all.
      return new Box(Double.NaN, Double.NaN, Double.NaN, Double.NaN);
    }
    Point start = segment.start, end = segment.end;
    // Taking min and max per axis makes the box right whichever way the segment runs. For example,
    // (3,1)→(1,4) gives the box (1,1)-(3,4).
    return new Box(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.max(start.x, end.x), Math.max(start.y, end.y));
  }

  /**
   * An axis-aligned box, closed on all sides.
   */
  public static final class Box {
    public final double minX, minY, maxX, maxY;

    public Box(double minX, double minY, double maxX, double maxY) {
      this.minX = minX;
      this.minY = minY;
      this.maxX = maxX;
      this.maxY = maxY;
    }

    public boolean covers(Point point) {
      // The bounds are inclusive: box (1,1,3,4) covers (3,4).
      return point.x >= minX && point.x <= maxX && point.y >= minY && point.y <= maxY;
    }
  }

  // MARK: - Constructor
  public Edge() {
  }
  public Edge(LineSegment segment) {
    this.segment = segment;
  }

}
