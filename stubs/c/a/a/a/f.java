// Stand-in for the arithmetic expression evaluator the "=" key calls: mXparser does the work.
package c.a.a.a;

import org.mariuszgromada.math.mxparser.Expression;

public class f {
    private final String expression;

    public f(String expression) {
        this.expression = expression;
    }

    /** The value of the expression, or NaN when it is malformed. */
    public double b() {
        return new Expression(expression).calculate();
    }
}
