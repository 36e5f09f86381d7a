/*
 * Declares an empty generic class with a type parameter D and no members.
 */
package permission;

public class GenericWrapper<D> {
}
