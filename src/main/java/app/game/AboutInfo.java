package app.game;

import app.core.AppConfig;
import app.model.SocialId;

import java.util.List;

/**
 * What the About screen shows besides title and developer: the config version line and the
 * developer's social pages.
 */
public class AboutInfo {
    /**
     * Created on first getInstance() call and kept for the life of the process.
     */
    private static AboutInfo instance;

    public final SocialLinks socials = new SocialLinks();

    public static AboutInfo getInstance() {
        if (instance == null) {
            instance = new AboutInfo();
        }
        return instance;
    }

    /**
     * Read on each call, so a config version applied later shows on the next visit.
     */
    public String getDescription() {
        return AppConfig.getInstance().getConfigVersionText();
    }

    /**
     * The developer's social pages, in the order their icons appear.
     */
    public static class SocialLinks {
        public List<SocialId> getList() {
            // Read from AppConfig on each call, so the list follows the current config.
            return AppConfig.getInstance().developer.getSocials();
        }
    }
}
