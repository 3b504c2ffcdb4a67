/*
 * Keeps a running sum of the values passed to f, with a count. It also computes two results over
 * arrays that leave that state alone: a plain sum of a slice in b, and a dot product of two arrays
 * in dotProduct, which evaluate applies to the whole first array. copy and the copy constructor go
 * through copyTo, which moves the inherited state via n(l()) before the two fields.
 */
package app.stats;

import java.io.Serializable;

import org.apache.commons.math3.exception.e_2;
import org.apache.commons.math3.exception.u_2;
import org.apache.commons.math3.stat.descriptive.a_2;
import org.apache.commons.math3.util.w_2;

public class SumStatistic extends a_2 implements Serializable {
    private static final long serialVersionUID = -8231831954703408316L;

    private long n;
    private double sum;

    public SumStatistic(){
        this.n = 0L;
        this.sum = 0.0D;
    }

    public static void copyTo(final SumStatistic source, final SumStatistic dest) throws u_2{
        w_2.c(source);
        w_2.c(dest);
        dest.n(source.l());
        dest.n = source.n;
        dest.sum = source.sum;
    }

    @Override
    public double b(final double[] values, final int begin, final int length) throws e_2 {
        if(this.s(values,begin,length,true)) {
            double sum = 0.0D;
            for(int i = begin; i < begin + length; ++i) {
                sum += values[i];
            }
            return sum;
        }
        return Double.NaN;
    }

    @Override
    public void clear() {
        // The float literal widens to exactly 0.0, so the sum resets to the same value the
        // constructor sets.
        this.sum = 0.0F;
        this.n = 0L;
    }

    public double dotProduct(final double[] values,final double[] values2 , final int begin, final int length) throws e_2 {
        if(this.u(values,values2,begin,length,true)) {
            double total = 0.0D;
            for(int i = begin; i < begin + length; ++i) {
                // Example: {1, 2, 3} and {4, 5, 6} from index 0 with length 3 give 4 + 10 + 18 =
                // 32. NaN is returned when u rejects the arguments.
                total += (values[i] * values2[i]);
            }
            return total;
        }
        return Double.NaN;
    }

    @Override
    public void f(double alpha) {
        this.sum += alpha;
        this.n += 1L;
    }

    public double evaluate(final double values[], final double values2[]) throws e_2 {
        return dotProduct(values,values2,0, values.length);
    }

    @Override
    public long getN() {
        return this.n;
    }

    @Override
    public double getResult() {
        return this.sum;
    }

    @Override
    public SumStatistic copy(){
        final SumStatistic result = new SumStatistic();
        SumStatistic.copyTo(this, result);
        return result;
    }

    public SumStatistic(final SumStatistic original) throws u_2 {
        copyTo(original, this);
    }
}
