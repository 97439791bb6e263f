package unnamed;

/**
 * Adds no members; implementing it marks a JobElement as a detail element.
 */
public interface DetailElement extends JobElement {

}
