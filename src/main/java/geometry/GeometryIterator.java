package geometry;

/**
 * Walks a {@link GeometryCollection}: first the collection itself, then each of its components.
 */
public final class GeometryIterator {
  // MARK: - Public
  public boolean hasNext() {
    // This yields length + 1 items: index 0 is the collection, indexes 1..length are its
    // components. With 2 components, next succeeds 3 times.
    return index <= collection.geometries.length;
  }

  public Geometry next() {
    // Nested collections are returned as they are; the walk does not descend into them.
    Geometry geometry = index == 0 ? collection : collection.geometries[index - 1];
    ++index;
    return geometry;
  }

  // MARK: - Constructor
  public GeometryIterator(GeometryCollection collection) {
    this.collection = collection;
  }

  // MARK: - Private
  private final GeometryCollection collection;
  private int index;

}
