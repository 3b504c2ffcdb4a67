/*
 * Keeps a running product of the values fed to f, with a count, and also computes products over
 * array slices without touching that state. clear and the constructor set the product to 1.0, the
 * value of an empty product, and the count to 0. copy and the copy constructor both go through
 * copyTo, which moves the inherited state via n(l()) and then both fields.
 */
package app.stats;

import java.io.Serializable;

import org.apache.commons.math3.exception.e_2;
import org.apache.commons.math3.exception.u_2;
import org.apache.commons.math3.stat.descriptive.a_2;
import org.apache.commons.math3.stat.descriptive.o_2;
import org.apache.commons.math3.util.m_2;
import org.apache.commons.math3.util.w_2;

public class ProductStatistic extends a_2 implements Serializable, o_2 {
    private static final long serialVersionUID = 2824226005990582538L;

    private long n;

    private double product;

    public ProductStatistic(){
        this.n = 0L;
        this.product = 1.0D;
    }

    public static void copyTo(final ProductStatistic source, final ProductStatistic dest) throws u_2{
        w_2.c(source);
        w_2.c(dest);
        dest.n(source.l());
        dest.n = source.n;
        dest.product = source.product;
    }

    @Override
    public double b(final double[] values, final int begin, final int length) throws e_2 {
        // The loop runs only when the check s accepts the slice; otherwise the result is NaN.
        // Example: values {2, 3, 4}, begin 1, length 2 gives 3 × 4 = 12.
        if(this.s(values,begin,length,true)) {
            double product = 1.0D;
            for(int i = begin; i < begin + length; ++i) {
                product *= values[i];
            }
            return product;
        }
        return Double.NaN;
    }

    @Override
    public void clear() {
        this.product = 1.0D;
        this.n = 0L;
    }

    @Override
    public double d(final double[] values,final double[] values2 , final int begin, final int length) throws e_2 {
        if(this.u(values,values2,begin,length,true)) {
            double product = 1.0D;
            for(int i = begin; i < begin + length; ++i) {
                product *= m_2.l0(values[i] , values2[i]);
            }
            return product;
        }
        return Double.NaN;
    }

    @Override
    public void f(final double alpha) {
        // Example: after clear, f(2) then f(5) leaves the product at 10 and n at 2.
        this.product *= alpha;
        ++this.n;
    }

    @Override
    public double g(final double values[], final double values2[]) throws e_2 {
        // The length comes from the first array, and values2 is indexed over the same range.
        return d(values,values2,0,values.length);
    }

    @Override
    public long getN() {
        return this.n;
    }

    @Override
    public double getResult() {
        return this.product;
    }

    @Override
    public ProductStatistic copy(){
        final ProductStatistic result = new ProductStatistic();
        ProductStatistic.copyTo(this, result);
        return result;
    }

    public ProductStatistic(final ProductStatistic original) throws u_2 {
        copyTo(original, this);
    }
}
