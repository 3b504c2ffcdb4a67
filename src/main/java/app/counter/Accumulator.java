/*
 * Contract for a running numeric total that can be added to, read back and cleared.
 */
package app.counter;

public interface Accumulator<T extends Number> {
    void add(T forAdd);

    T sum();

    void reset();
}
