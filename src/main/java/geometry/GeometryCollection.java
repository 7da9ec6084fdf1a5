package geometry;

/**
 * A geometry made of component geometries, which may themselves be collections.
 */
public final class GeometryCollection implements Geometry {
  // MARK: - Public
  public Geometry[] geometries;

  // MARK: - Constructor
  public GeometryCollection(Geometry... geometries) {
    // The array is stored as passed. Calling with no arguments gives an empty array.
    this.geometries = geometries;
  }

}
