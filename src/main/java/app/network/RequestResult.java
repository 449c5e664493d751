package app.network;

import callbacks.Payload;

/**
 * All fields are final and are set only in the constructor.
 */
public final class RequestResult implements CompletedRequest {
    private final Object firstThird;
    private final Payload first;
    private final Payload second;
    private final Payload third;

    @Override
    public Payload first() {
        return this.first;
    }

    @Override
    public Payload third() {
        return this.second;
    }

    @Override
    public Payload second() {
        return this.third;
    }

    public RequestResult(Object payload, Payload first, Payload second, Payload third) {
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
