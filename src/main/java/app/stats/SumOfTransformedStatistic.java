/*
 * Keeps a running sum of m_2.N applied to each value passed to f, with a count, and separately
 * sums m_2.N over an array slice without changing that state. clear and the constructor reset both
 * to 0. copy and the copy constructor use copyTo, which moves the inherited state via n(l()) and
 * then the two fields.
 */
package app.stats;

import java.io.Serializable;

import org.apache.commons.math3.exception.e_2;
import org.apache.commons.math3.exception.u_2;
import org.apache.commons.math3.stat.descriptive.a_2;
import org.apache.commons.math3.util.m_2;
import org.apache.commons.math3.util.w_2;

public class SumOfTransformedStatistic extends a_2 implements Serializable {
    private static final long serialVersionUID = -370076995648386763L;

    private double sum;
    /**
     * The count is an int here and is widened to long when getN returns it.
     */
    private int n;

    public SumOfTransformedStatistic() {
        this.sum = 0.0D;
        this.n = 0;
    }

    public static void copyTo(final SumOfTransformedStatistic source, final SumOfTransformedStatistic dest) throws u_2{
        w_2.c(source);
        w_2.c(dest);
        dest.n(source.l());
        dest.n = source.n;
        dest.sum = source.sum;
    }

    @Override
    public double b(final double[] values, final int begin, final int length) throws e_2 {
        // When s rejects the slice, no values are transformed and the result is NaN.
        if(this.s(values,begin,length,true)) {
            double sum = 0.0D;
            for(int i = begin; i < begin + length; ++i) {
                sum += m_2.N(values[i]);
            }
            return sum;
        }
        return Double.NaN;
    }

    @Override
    public void clear() {
        this.sum = 0.0D;
        this.n = 0;
    }

    @Override
    public void f(double alpha) {
        this.sum += m_2.N(alpha);
        this.n++;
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
    public SumOfTransformedStatistic copy(){
        final SumOfTransformedStatistic result = new SumOfTransformedStatistic();
        SumOfTransformedStatistic.copyTo(this, result);
        return result;
    }

    public SumOfTransformedStatistic(final SumOfTransformedStatistic original) throws u_2 {
        copyTo(original, this);
    }
}
