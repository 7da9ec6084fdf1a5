package geometry;

/**
 * A shape on a plane: a {@link Polygon} or a {@link GeometryCollection} of other geometries.
 */
public interface Geometry {
}
