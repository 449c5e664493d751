package app.model;

/**
 * One social page: the network, the page id used by the network's app, the web URL and the user
 * name.
 */
public class SocialId {
    /**
     * All fields are final and set only in the constructor.
     */
    private final SocialNetwork type;
    private final String id;
    private final String url;
    private final String userName;

    /**
     * No argument is checked, so a null passes straight through to its getter.
     */
    public SocialId(SocialNetwork type, String id, String url, String userName) {
        this.type = type;
        this.id = id;
        this.url = url;
        this.userName = userName;
    }

    public SocialNetwork getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }
}
