/*
 * Lists the names of the five sound files; fileCount equals that length.
 */
package unnamed;

public final class SoundFiles {
    public static final String[] fileNames = new String[]{
        "background.wav",
        "confirm.wav",
        "6.mp3",
        "4.mp3",
        "14.mp3"
    };
    public static final int fileCount = fileNames.length;
}
