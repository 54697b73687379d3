/*
 * A generic CustomsPassLoader subclass that adds no members of its own.
 */
package unnamed;

public class ResultLoader<T> extends CustomsPassLoader<T>{
}
