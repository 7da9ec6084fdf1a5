/*
 * Tests RouteReachability.reaches for a point against polygons and nested geometry collections.
 * The polygon used is built from three edges that all lie in the box from (0,0) to (4,4).
 */
package routing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import geometry.Edge;
import geometry.Geometry;
import geometry.GeometryCollection;
import geometry.LineSegment;
import geometry.Point;
import geometry.Polygon;

import org.junit.Test;

public class RouteReachabilityTest {
  private static Edge edge(double x1, double y1, double x2, double y2) {
    return new Edge(new LineSegment(new Point(x1, y1), new Point(x2, y2)));
  }

  private final Point corner = new Point(0, 0);
  /**
   * The edges are the diagonal (0,0)-(4,4), the right side and the top, so the corner (0,0) is an
   * endpoint of the diagonal only.
   */
  private final Polygon square = new Polygon(edge(0, 0, 4, 4), edge(4, 0, 4, 4), edge(0, 4, 4, 4));

  @Test
  public void polygonIsReachedAtItsShellUnlessAnotherEdgeIsReachedToo() {
    assertTrue(RouteReachability.reaches(corner, square));
    // Here two edges start at (0,0), so the corner meets more than one edge and the result is
    // false.
    assertFalse(RouteReachability.reaches(corner, new Polygon(edge(0, 0, 4, 4), edge(0, 0, 0, 4))));
    // (2,2) lies in the middle of the diagonal, not at an endpoint, and is not reached.
    assertFalse(RouteReachability.reaches(new Point(2, 2), square));
  }

  @Test
  public void pointOutsideTheShellsBoxOrEmptyShellNeverReaches() {
    // (5,5) lies outside the edges' box. A polygon of one default-constructed Edge reaches nothing
    // either.
    assertFalse(RouteReachability.reaches(new Point(5, 5), square));
    assertFalse(RouteReachability.reaches(corner, new Polygon(new Edge())));
  }

  @Test
  public void collectionsAreReachedThroughTheirComponents() {
    // A collection reaches when any member does, even after a member that fails (the polygon at
    // (9,9)), and nested collections are searched too. An empty collection, or a geometry of
    // another kind, reaches nothing.
    assertTrue(RouteReachability.reaches(corner, new GeometryCollection(new Polygon(edge(9, 9, 9, 9)), square)));
    assertTrue(RouteReachability.reaches(corner, new GeometryCollection(new GeometryCollection(square))));
    assertFalse(RouteReachability.reaches(corner, new GeometryCollection()));
    assertFalse(RouteReachability.reaches(corner, new Geometry() { }));
  }
}
