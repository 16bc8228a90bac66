// Stand-in for the media player engine's video size (host: player engine).
package media;

public final class VideoSize {
  public static final VideoSize UNKNOWN = new VideoSize(0, 0);

  public final int width;
  public final int height;

  public VideoSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
