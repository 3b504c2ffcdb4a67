/*
 * Keeps a running sum of the squares of the values passed to f, with their count, and separately
 * computes the sum of squares of an array slice without changing that state. Both start at 0 after
 * construction or clear. copy and the copy constructor use copyTo, which moves the inherited state
 * via n(l()) before the two fields.
 */
package app.stats;

import java.io.Serializable;

import org.apache.commons.math3.exception.e_2;
import org.apache.commons.math3.exception.u_2;
import org.apache.commons.math3.stat.descriptive.a_2;
import org.apache.commons.math3.util.w_2;

public class SumOfSquaresStatistic extends a_2  implements Serializable {

    private static final long serialVersionUID = 1460986908574398008L;

    private long n;
    private double sumOfSquares;

    public SumOfSquaresStatistic() {
       this.n = 0L;
       this.sumOfSquares = 0.0D;
    }

    public static void copyTo(final SumOfSquaresStatistic source, final SumOfSquaresStatistic dest) throws u_2{
        w_2.c(source);
        w_2.c(dest);
        dest.n(source.l());
        dest.n = source.n;
        dest.sumOfSquares = source.sumOfSquares;
    }
    @Override
    public double b(double[] values, int begin, int length) throws e_2 {
        if(this.s(values,begin,length,true)) {
            double sumOfSquares = 0.0D;
            for(int i = begin; i < begin + length; ++i) {
                // Example: values {1, 2, 3} over the whole array gives 1 + 4 + 9 = 14. If s
                // rejects the slice, the method returns NaN instead.
                sumOfSquares += (values[i] * values[i]);
            }
            return sumOfSquares;
        }
        return Double.NaN;
    }

    @Override
    public void clear() {
        this.sumOfSquares = 0.0D;
        this.n = 0L;
    }

    @Override
    public void f(double v) {
        // Squaring drops the sign, so f(3) then f(-4) gives 25 with n at 2.
        this.sumOfSquares += (v * v);
        this.n++;
    }

    @Override
    public long getN() {
        return this.n;
    }

    @Override
    public double getResult() {
        return this.sumOfSquares;
    }

    @Override
    public SumOfSquaresStatistic copy(){
        final SumOfSquaresStatistic result = new SumOfSquaresStatistic();
        SumOfSquaresStatistic.copyTo(this, result);
        return result;
    }

    public SumOfSquaresStatistic(final SumOfSquaresStatistic original) throws u_2 {
        copyTo(original, this);
    }
}
