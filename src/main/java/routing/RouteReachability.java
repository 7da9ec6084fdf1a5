package routing;

import geometry.Edge;
import geometry.Geometry;
import geometry.GeometryCollection;
import geometry.GeometryIterator;
import geometry.Point;
import geometry.Polygon;
import relation.Relate;

/**
 * Utility class for determining whether a reference {@link Point} can reach various {@link Geometry} objects.
 */
public final class RouteReachability {

  // MARK: - Public
  /**
   * Returns whether the specified point reaches the reference {@link Geometry} object.
   *
   * <p>A {@link Polygon} is reached when its non-empty shell is reached and none of its other edges is.
   * A {@link GeometryCollection} is reached when any of its components other than itself is reached.
   * Any other geometry is never reached.
   *
   * @param point The point to test.
   * @param geometry The reference geometry object.
   * @return {@code true} if the specified point can reach the geometry,
   *    {@code false} otherwise.
   */
  public static boolean reaches(Point point, Geometry geometry) {
    if (geometry instanceof Polygon) {
      Polygon polygon = (Polygon) geometry;

      // The shell must be non-empty and reached before any other edge is checked; an empty shell
      // means the polygon is never reached.
      if (!polygon.shell.isEmpty() && reachesEdge(point, polygon.shell)) {
        for (int i = 0; i < polygon.edges.length; ++i) {
          Edge edge = polygon.edges[i];

          // Reaching any non-shell edge excludes the point, so the first such edge ends the test
          // with false.
          if (reachesEdge(point, edge)) {
            return false;
          }
        }

        return true;
      }
    } else if (geometry instanceof GeometryCollection) {
      GeometryCollection geometryCollection = (GeometryCollection) geometry;

      // The iterator also yields the collection itself, which is skipped.
      GeometryIterator iterator = new GeometryIterator(geometryCollection);
      while (iterator.hasNext()) {
        Geometry subGeometry = iterator.next();

        // Skipping the collection itself keeps this from recursing on the same object forever.
        if (subGeometry != geometry && reaches(point, subGeometry)) {
          return true;
        }
      }
    } else {
      return false;
    }

    return false;
  }

  /**
   * Determines whether an {@link Edge} object can be reached by the reference {@link Point}.
   *
   * <p>The point must be covered by the edge's boundary, and its relation to the edge's segment
   * must not be the location code {@code 2}.
   *
   * @param point The point in question.
   * @param edge The reference edge.
   * @return {@code true} if the test point can reach the reference edge, {@code false} otherwise.
   */
  public static boolean reachesEdge(Point point, Edge edge) {
    // Both conditions must hold; the boundary cover test runs first and the relate call is made
    // only when it passes.
    return edge.boundary().covers(point)
        && Relate.relate(point, edge.segment.start) != 2;
  }

  // MARK: - Constructor
  private RouteReachability() {
  }

}
