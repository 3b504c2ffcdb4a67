/*
 * Integer total held in an AtomicInteger, so concurrent add calls do not lose updates.
 */
package app.counter;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicAccumulator implements Accumulator<Integer> {

    private AtomicInteger total = new AtomicInteger();

    @Override
    public void add(Integer forAdd) {
        // A null argument fails when unboxed, and totals beyond Integer.MAX_VALUE wrap around to
        // negative values.
        total.addAndGet(forAdd);
    }

    @Override
    public Integer sum() {
        return total.get();
    }

    @Override
    public void reset() {
        total.set(0);
    }
}
