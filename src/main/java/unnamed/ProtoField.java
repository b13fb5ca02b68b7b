/*
 * Annotation with no elements. Its default CLASS retention means reflection can't see it at run
 * time.
 */
package unnamed;

public @interface ProtoField {
}
