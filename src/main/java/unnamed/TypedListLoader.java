/*
 * A generic CustomsPassLoader with no added members. The other list loaders in this package extend
 * it with a concrete List type.
 */
package unnamed;

public class TypedListLoader<T> extends CustomsPassLoader<T> {
}
