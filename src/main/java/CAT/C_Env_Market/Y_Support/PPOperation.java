/*
 * Pairs an operation name with an untyped parameter in final fields; readers must cast
 * getParameter to whatever that operation expects.
 */
package CAT.C_Env_Market.Y_Support;

public class PPOperation {

    private final String operation;
    private final Object parameter;

    public PPOperation(String operation, Object parameter) {
        this.operation = operation;
        this.parameter = parameter;
    }

    /**
     * @return the operation
     */
    public String getOperation() {
        return operation;
    }

    /**
     * @return the parameter
     */
    public Object getParameter() {
        return parameter;
    }

}
