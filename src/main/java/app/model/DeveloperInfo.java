package app.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The developer (publisher) of the app: its web pages, store accounts and social pages.
 */
public enum DeveloperInfo {
    /**
     * Arguments in order: id, label, domain, website, privacy policy URL, Apple developer id,
     * Samsung seller id, social pages.
     */
    FEW_ARGS("calrator", "Calrator", "calrator",
            "https://www.calrator.com",
            "https://www.calrator.com/privacy-policy",
            "0000000000",
            "0000000000",
            Arrays.asList(
                    new SocialId(SocialNetwork.FACEBOOK, "0000000000",
                            "https://www.facebook.com/calrator", "calrator"),
                    new SocialId(SocialNetwork.TWITTER, "0000000000",
                            "https://twitter.com/calrator", "calrator"),
                    new SocialId(SocialNetwork.INSTAGRAM, "0000000000",
                            "https://www.instagram.com/calrator", "calrator")));

    /** The segment naming this developer in remote-config keys. */
    public final String id;
    private final String label;
    private final String domain;
    private final String websiteUrl;
    private final String policyUrl;
    private final String appleDeveloperId;
    private final String samsungSellerId;
    private final List<SocialId> socials;

    DeveloperInfo(String id, String label, String domain, String websiteUrl, String policyUrl,
                  String appleDeveloperId, String samsungSellerId, List<SocialId> socials) {
        this.id = id;
        this.label = label;
        this.domain = domain;
        this.websiteUrl = websiteUrl;
        this.policyUrl = policyUrl;
        this.appleDeveloperId = appleDeveloperId;
        this.samsungSellerId = samsungSellerId;
        // A read-only view, so callers of getSocials cannot add or remove entries through it.
        this.socials = Collections.unmodifiableList(socials);
    }

    /** The developer's website URL. */
    public String getWebsiteUrl() {
        return websiteUrl;
    }

    /** The developer's display name, also its publisher name in the stores. */
    public String getLabel() {
        return label;
    }

    public String policyUrl() {
        return policyUrl;
    }

    /** The middle part of the app packages, as in com.&lt;domain&gt;.&lt;appId&gt;. */
    public String domain() {
        return domain;
    }

    /**
     * AppUrlFactory builds the App Store developer page from this id.
     */
    public String getAppleDeveloperId() {
        return appleDeveloperId;
    }

    /**
     * AppUrlFactory builds the Samsung seller page from this id, in place of the label.
     */
    public String getSamsungSellerId() {
        return samsungSellerId;
    }

    public List<SocialId> getSocials() {
        return socials;
    }
}
