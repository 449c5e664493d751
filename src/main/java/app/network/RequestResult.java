/*
 * Immutable CompletedRequest that stores a clause object and three functions as given and returns
 * them from the accessors. The fields are final and set only in the constructor. The constructor
 * makes no null checks, so a null argument comes back as null.
 */
package app.network;

import kotlin.jvm.functions.Function3;

public final class RequestResult implements CompletedRequest {
    private final Object clauseObject;
    private final Function3 regFunc;
    private final Function3 processResFunc;
    private final Function3 onCancellationConstructor;

    @Override
    public Function3 regFunc() {
        return this.regFunc;
    }

    @Override
    public Function3 onCancellationConstructor() {
        return this.onCancellationConstructor;
    }

    @Override
    public Function3 processResFunc() {
        return this.processResFunc;
    }

    public RequestResult(Object clauseObject, Function3 regFunc, Function3 processResFunc, Function3 onCancellationConstructor) {
        this.clauseObject = clauseObject;
        this.regFunc = regFunc;
        this.processResFunc = processResFunc;
        this.onCancellationConstructor = onCancellationConstructor;
    }

    @Override
    public Object clauseObject() {
        return this.clauseObject;
    }
}
