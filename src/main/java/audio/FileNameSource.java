package audio;

/**
 * A sound named by its file name, given without folder and extension.
 */
public interface FileNameSource {
    /**
     * For example, "click" resolves to sounds/click.wav in UpdateChecker.
     */
    String getFileName();
}
