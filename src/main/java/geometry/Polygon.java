package geometry;

/**
 * A polygon given by its outer {@link #shell} edge and its other {@link #edges}.
 */
public final class Polygon implements Geometry {
  // MARK: - Public
  public Edge shell;
  public Edge[] edges;

  // MARK: - Constructor
  public Polygon(Edge shell, Edge... edges) {
    this.shell = shell;
    // The edges array is stored as passed. With no arguments it is empty, not null.
    this.edges = edges;
  }

}
