/*
 * Tests LineSegment's ordering, equality, hashing, copy constructor and well-known-text output,
 * using a helper that builds a segment from four coordinates.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LineSegmentTest {
  private static LineSegment segment(double x1, double y1, double x2, double y2) {
    return new LineSegment(new Point(x1, y1), new Point(x2, y2));
  }

  @Test
  public void ordersByStartThenByEnd() {
    // The start point is compared first, so (0,5) sorts before (1,0) despite its larger end. A tie
    // on start x falls to start y, and a full tie on start falls to the end, so (1,1)-(2,3) sorts
    // after (1,1)-(2,2).
    assertTrue(segment(0, 5, 9, 9).compareTo(segment(1, 0, 0, 0)) < 0);
    assertTrue(segment(1, 0, 0, 0).compareTo(segment(1, 1, 0, 0)) < 0);
    assertTrue(segment(1, 1, 2, 3).compareTo(segment(1, 1, 2, 2)) > 0);
    assertEquals(0, segment(1, 1, 2, 2).compareTo(segment(1, 1, 2, 2)));
  }

  @Test
  public void equalSegmentsHashAlikeAndSwappedPointsDiffer() {
    assertEquals(segment(1, 2, 3, 4), new LineSegment(segment(1, 2, 3, 4)));
    assertEquals(segment(1, 2, 3, 4).hashCode(), segment(1, 2, 3, 4).hashCode());
    // Equality depends on direction. A segment is not equal to a string, even one that matches its
    // toString.
    assertNotEquals(segment(1, 2, 3, 4), segment(3, 4, 1, 2));
    assertNotEquals(segment(1, 2, 3, 4), "LINESTRING( 1.0 2.0, 3.0 4.0)");
  }

  @Test
  public void printsWellKnownText() {
    assertEquals("LINESTRING( 1.5 2.0, -3.0 4.0)", segment(1.5, 2, -3, 4).toString());
  }
}
