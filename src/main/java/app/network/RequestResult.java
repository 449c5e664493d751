package app.network;

import kotlin.jvm.functions.Function3;

/**
 * All fields are final and are set only in the constructor.
 */
public final class RequestResult implements CompletedRequest {
    private final Object firstThird;
    private final Function3 first;
    private final Function3 second;
    private final Function3 third;

    @Override
    public Function3 first() {
        return this.first;
    }

    @Override
    public Function3 third() {
        return this.third;
    }

    @Override
    public Function3 second() {
        return this.second;
    }

    public RequestResult(Object payload, Function3 first, Function3 second, Function3 third) {
        this.firstThird = payload;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object payload() {
        return this.firstThird;
    }
}
