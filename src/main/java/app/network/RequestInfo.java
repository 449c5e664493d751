package app.network;

import kotlin.jvm.functions.Function3;

/**
 * Common view of a request: its registration, result-processing and cancellation functions plus
 * the clause object.
 */
public interface RequestInfo {

    Function3 regFunc();

    Function3 processResFunc();

    Function3 onCancellationConstructor();

    Object clauseObject();
}
